#!/bin/bash
# Run by Maven at generate-sources: puts the libraries' classes into target/classes, makes R for
# the app and each AAR with Debian's aapt, and tells Robolectric where the resources are.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools
RES=(-S src/main/res)
PKGS=()
for f in $T/libs/*; do
  n=$(basename "$f")
  case "$n" in
    *.aar)
      d=$T/aar/${n%.aar}
      if [ ! -d "$d" ]; then
        unzip -qo "$f" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
      fi
      [ -d "$d/res" ] && RES+=(-S "$d/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      ;;
    *.jar)
      [ -f "$T/aar/$n.done" ] || { unzip -qo "$f" -d $T/classes; touch "$T/aar/$n.done"; }
      ;;
  esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.mobile.bonrix.paytomoney
EOF
