/*
 * Shows the remitter's beneficiaries in a pull-to-refresh list and lets the user send money to one
 * of them or delete one. Each action shows a blocking progress dialog and runs an HTTP GET in a
 * background thread. Every request method starts a Thread subclass whose Handler field is built on
 * the calling UI thread. The worker stores the server reply in a field and posts message 2, and
 * handleMessage then handles that reply on the UI thread. The list load parses JSON into
 * benbeanlist and rebinds the adapter, while the transfer, delete and OTP replies are
 * comma-separated text read by position. Deleting a beneficiary whose status is "1" needs a
 * second, OTP-confirmed request, and a successful delete or OTP step reloads the list.
 */
package com.mobile.bonrix.paytomoney.moneytransfer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.fragments.BaseFragment;
import com.mobile.bonrix.paytomoney.model.BenBeanNew;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllBenificiaryListFragment extends BaseFragment {
	private ListView lvbenilist;
	SwipeRefreshLayout mSwipeRefreshLayout;
	View view;
	private String TAG = "AllBenificiaryListFragment";
	/**
	 * Backing list for the adapter; it is cleared at the start of every list reply, so after a
	 * failed or non-SUCCESS reply the list shows empty.
	 */
	private List<BenBeanNew> benbeanlist = new ArrayList<BenBeanNew>();
	BenAdapter adapterbb;
	/**
	 * OTP prompt for a delete, kept in a field so a later prompt can dismiss the earlier one
	 * before replacing it.
	 */
	private Dialog viewDialog112;
	/**
	 * Amount last sent in a transfer request; the proceed button writes it before the request and
	 * getInfoDialogmoney reads it afterwards to show it in the result dialog.
	 */
	int transferAmount;
	String rmtid,valdmob;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_allbenificiary, container,
				false);
		SharedPreferences sPrefl = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// The mobile number is read only here; doRequest puts it into the list URL, so a new
		// stored value takes effect only when the view is created again.
		valdmob = sPrefl.getString("valimob", "");
		rmtid=sPrefl.getString("remitterId", "");
		initComponent();

		return view;
	}

	@Override
	public void setToolbarForFragment() {

	}

	private void initComponent() {
		lvbenilist = view.findViewById(R.id.lvbenilist);
		mSwipeRefreshLayout = view
				.findViewById(R.id.swipeToRefresh);
		// The list is emptied and an empty adapter is attached before the first request, so the
		// ListView already has an adapter while the reply is pending.
		benbeanlist.clear();
		adapterbb = new BenAdapter(getActivity(), benbeanlist);
		lvbenilist.setAdapter(adapterbb);
		adapterbb.notifyDataSetChanged();
		try {
				doRequest();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "Error in sending request.",
					Toast.LENGTH_LONG).show();
		}
		swiperefresh(view);
	}

	private void swiperefresh(View view2) {
		mSwipeRefreshLayout = view2.findViewById(R.id.swipeToRefresh);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The swipe spinner is stopped after 100 ms, and doRequest's progress dialog then
				// serves as the busy indicator for the reload.
				mSwipeRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						mSwipeRefreshLayout.setRefreshing(false);

						try {
							doRequest();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
						}
					}
				}, 100);
			}
		});
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
	}

	/**
	 * Fetches the beneficiary list for valdmob and rebuilds the adapter from it. The progress
	 * dialog is shown at once, and the handler dismisses it when the reply arrives, whatever the
	 * reply contains.
	 */
	private void doRequest() throws Exception {

		final ProgressDialog prgDialog = new ProgressDialog(getActivity());
		prgDialog.setMessage("Please Wait...");
		prgDialog.show();
		final Thread backthread = new Thread() {
			String res = "";

			@SuppressLint("HandlerLeak")
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(final Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 2:
						System.out.println("res==" + res);
						
						prgDialog.dismiss();
						benbeanlist.clear();
						// An empty reply means the GET threw (res keeps its initial empty string)
						// or the server sent nothing.
						if (res != null && res.length() > 0) {
							String status = "";
							String resmsg = "";
							JSONObject data=null;
							try {
								JSONArray jArray = new JSONArray(res);
								// Status, Message and DATA are overwritten on each pass, so only
								// the last array element counts. Expected shape:
								// [{"Status":"SUCCESS","Message":"...","DATA":{"beneficiary":[...]}}].
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject jObject = jArray.getJSONObject(i);
									status = jObject.getString("Status").trim();
									resmsg = jObject.getString("Message").trim();
									data = jObject.getJSONObject("DATA");
								}
							} catch (Exception e) {
								// If parsing fails here, status stays empty, so the else branch
								// below shows resmsg, which may also be empty.
								Toast.makeText(getActivity(),"Error!!! "+ e.getMessage(),
										Toast.LENGTH_LONG).show();
								Log.e(TAG, "eeeeeeeeeeeeeeeeeeeeeeeeee 1  "+e);
							
							}
							SharedPreferences sPrefl = PreferenceManager.getDefaultSharedPreferences(getActivity());
							String dmrchagepref = sPrefl
									.getString("DMRVerificationChargespref",
											"DMR Verification Charges = Rs.0.0");
							if (status.equalsIgnoreCase("SUCCESS")) {
								try {
									JSONArray beneficiaries=data.getJSONArray("beneficiary");
									// Entries are added one by one inside the try, so if an entry
									// lacks any of the eleven keys, getString throws and the list
									// keeps only the entries before it.
									for (int i = 0; i < beneficiaries.length(); i++) {
										JSONObject jSONObject = beneficiaries.getJSONObject(i);
										String id = jSONObject.getString("id").trim();
										String benName = jSONObject.getString("name").trim();
										String mobile = jSONObject.getString("mobile").trim();
										String account = jSONObject.getString("account").trim();
										String bank = jSONObject.getString("bank").trim();
										String ifsc = jSONObject.getString("ifsc").trim();
										String benStatus = jSONObject.getString("status").trim();
										String imps = jSONObject.getString("imps").trim();
										String lastSuccessDate = jSONObject.getString("last_success_date").trim();
										String lastSuccessName = jSONObject.getString("last_success_name").trim();
										String lastSuccessImps = jSONObject.getString("last_success_imps").trim();
										BenBeanNew bbn=new BenBeanNew();
										bbn.setId(id);
										bbn.setName(benName);
										bbn.setMobile(mobile);
										bbn.setAccount(account);
										bbn.setBank(bank);
										bbn.setIfsc(ifsc);
										bbn.setStatus(benStatus);
										bbn.setImps(imps);
										bbn.setLast_success_date(lastSuccessDate);
										bbn.setLast_success_name(lastSuccessName);
										bbn.setLast_success_imps(lastSuccessImps);
										benbeanlist.add(bbn);
									}
								} catch (Exception e) {
									Toast.makeText(getActivity(),"Error!!! "+ e.getMessage(),
											Toast.LENGTH_LONG).show();
									Log.e(TAG, "eeeeeeeeeeeeeeeeeeeeeeeeee   "+e);
								
								}
							} else{
								// resmsg is the Message of the last array element.
								Toast.makeText(getActivity(), resmsg,
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getActivity(),
									"Error to get response.", Toast.LENGTH_LONG)
									.show();
						}
					
						try {
							
							SharedPreferences sPrefl = PreferenceManager.getDefaultSharedPreferences(getActivity());
							String limit = sPrefl.getString("limitamount","Limit : Rs.0.0");
							String dmrchagepref = sPrefl.getString("DMRVerificationChargespref","DMR Verification Charges = Rs.0.0");
						} catch (Exception e) {
						}

						// A new adapter is bound on every reply, even a failed one, so the
						// ListView always matches benbeanlist after the clear above.
						adapterbb = new BenAdapter(getActivity(),benbeanlist);
						lvbenilist.setAdapter(adapterbb);
						adapterbb.notifyDataSetChanged();
						break;

					} 
				}
			};

			public void run() {
				// short pause, then the request; its answer is handed over to the UI thread
				try {
					// The loop runs for i = 0, 100 and 200, giving three 100 ms sleeps, about 300
					// ms in total.
					for (int i = 0; i < 300; i = i + 100) {
						sleep(100);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// replaceAll treats '$' and '\' in a substituted value as group syntax, while
				// replace inserts the PIN literally.
				String url1 = AppUtils.dmrvalidatenumberurl
						.replaceAll("<username>",AppUtils.RECHARGE_REQUEST_MOBILENO)
						.replace("<password>", AppUtils.RECHARGE_REQUEST_PIN)
						.replaceAll("<mobile>", valdmob);
				Log.e(TAG, "BEnList");
				try {
					res = CustomHttpClient.executeHttpGet(url1);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Sent even when the GET threw, so the handler always runs and always dismisses
				// the progress dialog.
				Message m = Message.obtain();
				m.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				m.setData(b);
				grpmessageHandler2.sendMessage(m);
			}
		};
		backthread.start();
	}


	/**
	 * Sends one transfer request and passes the reply, with "CODE:" removed, to
	 * getInfoDialogmoney. Unlike the other request methods, it starts the GET without a pause.
	 */
	private void doRequestTransferbb(final String url, final String title,
			final int pos, final int total, final int  amount)
			throws Exception {

		final ProgressDialog prgDialog = new ProgressDialog(getActivity());
		prgDialog.setMessage("Please Wait...");
		prgDialog.show();
		final Thread backthread = new Thread() {
			// Starts as "Error" and is reset to "Error" when the GET throws; getInfoDialogmoney
			// then finds no comma and shows "Error" as the status.
			String res = "Error";
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(final Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 2:
						prgDialog.dismiss();
						// Every "CODE:" occurrence is removed before the reply is split on commas
						// in getInfoDialogmoney.
						String msg1 = res.replace("CODE:", "");
					
						getInfoDialogmoney(msg1);

						break;

					} 
				}

			};

			public void run() {

				try {
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					res = "Error";
					e.printStackTrace();
				}
				Log.e(TAG, "res==" + res);
				Message m = Message.obtain();
				m.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				m.setData(b);
				grpmessageHandler2.sendMessage(m);
			}
		};
		backthread.start();
	}


	/**
	 * Binds benList rows and attaches the verify, validate, transfer and delete actions to each
	 * row's views.
	 */
	public class BenAdapter extends BaseAdapter {
		private Context context;
		private List<BenBeanNew> benList;
		private LayoutInflater inflater;
		/**
		 * Reassigned on each getView call; it only carries the current row's views between the two
		 * branches of getView.
		 */
		private ViewHolder holder;

		public BenAdapter(Context context, List<BenBeanNew> benList) {
			this.context = context;
			this.benList = benList;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return benList.size();
		}

		/**
		 * Returns the position itself rather than the bean; the click handlers read beans from
		 * benList directly.
		 */
		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View view, ViewGroup group) {
			// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
			// when no old row is passed in.
			if (view == null) {
				view = inflater.inflate(R.layout.benelistrow,group, false);
				holder = new ViewHolder();
				holder.row00 = view.findViewById(R.id.spinnerTarget1);
				holder.btnverifynew = view.findViewById(R.id.btnverifynew);
				holder.btnvalidatenew = view.findViewById(R.id.btnvalidatenew);
				holder.btntransfer = view.findViewById(R.id.btntransfer);
				holder.imagedeletebene = view.findViewById(R.id.imagedeletebene);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			BenBeanNew bbn=benList.get(position);
			String benname = bbn.getName();
			String bankname = bbn.getBank();
			String account = bbn.getAccount();
			String ivsc = bbn.getIfsc();
			String bmobile = bbn.getMobile();
			String status = bbn.getStatus();
			String imps = bbn.getImps();
			// Verify is hidden when imps is "1" and shown otherwise; both branches are needed
			// because a recycled row keeps the visibility set for its previous item.
			if(imps.equalsIgnoreCase("1"))
			{
				holder.btnverifynew.setVisibility(View.GONE);
			}else
			{
				holder.btnverifynew.setVisibility(View.VISIBLE);				
			}
			holder.row00.setText("Name: " + benname + "\n" + "Bank: "+ bankname + "\n" + "Acc No: "+ account + "\n"+ "IFSC Code: " + ivsc + "\n"+ "Mobile: " + bmobile);
			// Listeners are set again on every bind so that a recycled row acts on its current
			// position, not on the position it was first created for.
			holder.btnvalidatenew.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferences sPrefl = PreferenceManager.getDefaultSharedPreferences(getActivity());
					String valimob = sPrefl.getString("valimob", "");
				    BenBeanNew bbn=benList.get(position);
					String rmtbene = bbn.getId();
					String benbank = bbn.getBank();
					String benmob = bbn.getMobile();
					String benname = bbn.getName();
					String benacc = bbn.getAccount();
					String benip = bbn.getIfsc();

					
				}
			});
			holder.btnverifynew.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferences sPrefl = PreferenceManager
							.getDefaultSharedPreferences(getActivity());
					String valimob = sPrefl.getString("valimob", "");
					String rmtid = sPrefl.getString("remitterId", "");

					// A remitter id of length 0 or 1 is refused before the bean is read.
					if (rmtid.length() <= 1) {
						Toast.makeText(getActivity(),
								"Invalid Remitter Id.",
								Toast.LENGTH_SHORT).show();
						return;
					}
					
				    BenBeanNew bbn=benList.get(position);
					String benname = bbn.getName();
					String benacc = bbn.getAccount();
					String benip = bbn.getIfsc();
					
					Log.e(TAG, "Veryfy   mob"+AppUtils.RECHARGE_REQUEST_MOBILENO);
					Log.e(TAG, "Veryfy   RECHARGE_REQUEST_PIN");
					

				}
			});
			holder.btntransfer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Builds a non-cancelable transfer dialog with IMPS preselected; it closes
					// only through Cancel or a proceed with a valid amount.
					final Dialog viewDialog = new Dialog(getActivity());
					viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewDialog.setContentView(R.layout.frgmntdmttransfernew);
					viewDialog.getWindow().setLayout(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					viewDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
					viewDialog.setCancelable(false);
					final RadioButton radioImps = viewDialog.findViewById(R.id.radioButtonimps);
					RadioButton radioNeft = viewDialog.findViewById(R.id.radioButtonneft);
					final TextView textbankdet = viewDialog.findViewById(R.id.textbankdet);
					final EditText dmtedtamnt = viewDialog.findViewById(R.id.dmtedtamnt);

					Button dmtbtntfrproceed = viewDialog.findViewById(R.id.dmtbtntfrproceed);
					Button dmtbtntfrcancel = viewDialog.findViewById(R.id.dmtbtntfrcancel);
					
					BenBeanNew bbn=benList.get(position);
					final String rmtbene = bbn.getId();
					final String benname = bbn.getName();
					final String benbank = bbn.getBank();
					final String benacc = bbn.getAccount();
					final String benip = bbn.getIfsc();
					final String benmob = bbn.getMobile();
					
					radioImps.setChecked(true);
					textbankdet.setText("Name: " + benname + "\n"+ "Bank: " + benbank + "\n" + "Acc No: " + benacc+ "\n" + "IFSC Code: " + benip + "\n" + "Mobile: "+ benmob);
					dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							String transType="IMPS";
							if (radioImps.isChecked()) {
								transType = "IMPS";
							} else {
								transType = "NEFT";

							}
							// Empty or non-numeric input leaves amnt at 0, so the range check
							// below rejects it.
							String snd = dmtedtamnt.getText().toString().trim();

							int amnt = 0;
							try {
								amnt = Integer.parseInt(snd);
							} catch (Exception e) {
							}
							// The accepted range is 11 to 5000 inclusive; anything at or below 10
							// or above 5000 shows "Invalid Amount.".
							if(amnt>10)
							{
								if(amnt<=5000)
								{
									transferAmount = amnt;
									// number of extra 5000 chunks above the first one
									int total = 1;
									try {
										Log.e(TAG, transferAmount+"==0");
										// Within the accepted range this test is false, so total
										// becomes 0; for example, amnt 2500 leaves transferAmount
										// at 2500 and total at 0.
										if (transferAmount > 5000) {
											transferAmount = transferAmount - 5000;
											System.out.println(transferAmount
													+ "==1");
											while (transferAmount > 5000) {
												transferAmount = transferAmount - 5000;
												total++;
												System.out.println(transferAmount
														+ "==" + total);
											}
										} else {
											total = 0;
										}

									} catch (Exception e) {
										total = 0;
									}
									System.out.println(transferAmount
											+ "*==*" + total);

									SharedPreferences sPrefl = PreferenceManager
											.getDefaultSharedPreferences(getActivity());
									String valimob = sPrefl.getString("valimob", "");
									String rmtid = sPrefl.getString("remitterId", "");
									// The dialog closes before the request starts, so the outcome
									// is shown only by the result dialog or the log.
									viewDialog.dismiss();
									String title = "Transfer Total Amount = "+amnt;
									// Only the pass where i equals total sends a request, so with
									// total 0 exactly one request goes out for transferAmount.
									for (int i = 0; i <= total; i++) {
										if (i == total) {
										
											// Only the beneficiary id is URL-encoded, using the
											// platform default charset; the mobile number,
											// transfer type and amount are inserted unchanged.
											String urlAddress= AppUtils.dmrmoneytransferpurl
													.replaceAll("<username>",AppUtils.RECHARGE_REQUEST_MOBILENO)
													.replaceAll("<Mobile>",valimob)
													.replace("<password>", AppUtils.RECHARGE_REQUEST_PIN)
													.replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
													.replaceAll("<TransType>", transType)
													.replaceAll("<Amount>", ""+ transferAmount)
													.replaceAll("<BenificiaryID>",URLEncoder.encode(rmtbene));
											Log.e(TAG, "Money Trasfer... ");
											try {
												doRequestTransferbb(urlAddress, title,i, total, transferAmount);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}else{
									Toast.makeText(getActivity(),"Invalid Amount.",
											Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(getActivity(),"Invalid Amount.",
										Toast.LENGTH_LONG).show();
							}

						}
					});

					dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							viewDialog.dismiss();
						}
					});
					viewDialog.show();
				}
			});
			holder.imagedeletebene.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Asks for confirmation; the request is sent only from the Delete button.
					final Dialog viewDialog = new Dialog(getActivity());
					viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewDialog.setContentView(R.layout.customdialog);

					viewDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
					TextView textViewmsg = viewDialog
							.findViewById(R.id.textViewtitle1);
					textViewmsg.setText("Delete!!!");
					TextView textViewmsg2 = viewDialog
							.findViewById(R.id.textViewmsg1);
					textViewmsg2.setText("Are you sure want to delete?");
					textViewmsg2.setMovementMethod(new ScrollingMovementMethod());
					viewDialog.setCancelable(false);
					Button okbutton = viewDialog.findViewById(R.id.BTN_OK1);
					okbutton.setText("Delete");
					okbutton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						    // The bean status is passed on because it decides whether a successful
						    // delete needs an OTP step.
						    BenBeanNew bbn=benList.get(position);
						    String rmtbene = bbn.getId();
						    String status = bbn.getStatus();
							SharedPreferences sPrefl = PreferenceManager.getDefaultSharedPreferences(getActivity());
							String valimob = sPrefl.getString("valimob", "");
							String rmtid = sPrefl.getString("remitterId", "");
							// The checks run in this order: remitter id longer than one character,
							// mobile number exactly ten characters, beneficiary id not empty. The
							// first failure shows its message and stops.
							if (rmtid.length() <= 1) {
								Toast.makeText(getActivity(),"Invalid Remitter Id.",Toast.LENGTH_SHORT).show();
								return;
							}
							if (valimob.length() != 10) {
								Toast.makeText(getActivity(),"Invalid Mobile No.",Toast.LENGTH_LONG).show();
								return;
							}
							if (rmtbene.length() <= 0) {
								Toast.makeText(getActivity(),"Invalid Recipient Id.",Toast.LENGTH_LONG).show();
								return;
							}			
							
							String urlAddress=AppUtils.dmrdeleteuserurl
									.replaceAll("<username>",AppUtils.RECHARGE_REQUEST_MOBILENO)
									.replaceAll("<validation_mobileno>",valimob)
									.replace("<password>", AppUtils.RECHARGE_REQUEST_PIN)
									.replaceAll("<RemitterID>", rmtid)
									.replaceAll("<BenificiaryID>", rmtbene);
							Log.e(TAG, "deletelist   ");
							try {
								doRequestDeletebb(urlAddress,rmtbene,status);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The confirmation closes as soon as the request thread starts, not
							// when its reply arrives.
							viewDialog.dismiss();
						}
					});
					Button cancelbutton = viewDialog
							.findViewById(R.id.BTN_CANCEL1);
					cancelbutton.setText("Cancel");
					cancelbutton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							viewDialog.dismiss();
						}

					});
					viewDialog.show();
				}
			});
			return view;
		}
		
		public class ViewHolder {
			public TextView row00;
			public Button btnverifynew,btnvalidatenew,btntransfer; 
			public ImageView imagedeletebene;
		}
	}
	
	/**
	 * Sends the delete request. On a SUCCESS reply, it either asks for an OTP (when the bean
	 * status is "1") or reloads the list.
	 */
	private void doRequestDeletebb(final String url, final String benid,final String benStatus)
			throws Exception {

		final ProgressDialog prgDialog = new ProgressDialog(getActivity());
		prgDialog.setMessage("Please Wait...");
		prgDialog.show();
		final Thread backthread = new Thread() {
			String res="";

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(final Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 2:
						Log.e(TAG, "res==  "+res);
						prgDialog.dismiss();
				
						String status="";
						String resmsg="";
						if (res != null && res.length() > 0) {
							try {
								// The reply is comma-separated, with the status at index 1 and the
								// message at index 2; for example, "A,SUCCESS,Deleted" gives
								// SUCCESS and Deleted. With only two fields, status is set before
								// msg1[2] throws, so resmsg becomes the exception text while the
								// SUCCESS branch still runs.
								String[] msg1 = res.split(",");
								status = msg1[1].trim();
								resmsg = msg1[2].trim();
							} catch (Exception e) {
								resmsg = e.getMessage();
							}
						} else {
							resmsg = "Error to get response.";
						}
						Toast.makeText(getActivity(), resmsg,Toast.LENGTH_LONG).show();
						
						// Any other status, including the empty string left by a failed parse,
						// ends here after the toast.
						if(status.equalsIgnoreCase("SUCCESS"))
						{
							if(benStatus.equalsIgnoreCase("1"))
							{
								SharedPreferences sPrefl = PreferenceManager
										.getDefaultSharedPreferences(getActivity());
								String valimob = sPrefl.getString("valimob", "");
								String rmtid = sPrefl.getString("remitterId", "");
								// The same checks as the delete button are repeated on freshly
								// read preferences before the OTP step.
								if (rmtid.length() <= 1) {
									Toast.makeText(getActivity(),"Invalid Remitter Id.",Toast.LENGTH_SHORT).show();
									return;
								}
								if (valimob.length() != 10) {
									Toast.makeText(getActivity(),"Invalid Mobile No.",Toast.LENGTH_LONG).show();
									return;
								}
								if (benid.length() <= 0) {
									Toast.makeText(getActivity(),"Invalid Recipient Id.",Toast.LENGTH_LONG).show();
									return;
								}			
								
								// Any <otp> placeholder is left in this URL; showOTPdialogDelBB
								// fills it in once the user types the code.
								String urlAddress=AppUtils.dmrVerifydeleteuserurl
										.replaceAll("<username>",AppUtils.RECHARGE_REQUEST_MOBILENO)
										.replaceAll("<validation_mobileno>",valimob)
										.replace("<password>", AppUtils.RECHARGE_REQUEST_PIN)
										.replaceAll("<RemitterID>", rmtid)
										.replaceAll("<BenificiaryID>", benid);
								try {
									showOTPdialogDelBB(urlAddress,benid);
								} catch (Exception e) {
									e.printStackTrace();
								}	
							}else{
								try {
									doRequest();
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(getActivity(), "Error in sending request.",
											Toast.LENGTH_LONG).show();
								}
							}
						}

						break;

					} 
				}
			};

			public void run() {
				try {
					for (int i = 0; i < 300; i = i + 100) {
						sleep(100);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try {
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				Message m = Message.obtain();
				m.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				m.setData(b);
				grpmessageHandler2.sendMessage(m);
			}
		};
		backthread.start();
	}

	/**
	 * Shows the OTP prompt that confirms a delete; url is the verify URL that still holds its
	 * <otp> placeholder.
	 */
	private void showOTPdialogDelBB(final String url,final String rmtbene) {
		try {
			// Closes a prompt left over from an earlier call; on the first call viewDialog112 is
			// null, and the resulting exception is swallowed.
			viewDialog112.dismiss();
		} catch (Exception e) {
		}
		viewDialog112 = new Dialog(getActivity());
		viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater1.inflate(R.layout.otpnew, null);
		viewDialog112.setContentView(layout);
		viewDialog112.setCancelable(false);
		viewDialog112.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		viewDialog112.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		viewDialog112.show();
		final EditText edtotp = layout.findViewById(R.id.edtotp);

		Button btnotpsend = layout.findViewById(R.id.btnotpsend);
		Button btnotpcancel = layout.findViewById(R.id.btnotpcancel);

		btnotpsend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String otp = edtotp.getText().toString().trim();
				if (otp.length() <= 0) {
					Toast.makeText(getActivity(), "Incorrect OTP.",
							Toast.LENGTH_LONG).show();
					return;
				}
				// This check requires more than one character, which is stricter than the
				// non-empty check before the delete, so a one-character id stops here.
				if (rmtbene.length() <= 1) {
					Toast.makeText(getActivity(),
							"Invalid Beneficiary Id.", Toast.LENGTH_LONG)
							.show();
					return;
				}	
				String urlAddress=url.replaceAll("<otp>", otp);
				Log.e(TAG, "delelte otp verify   ");
				try {
					doRequestOTPDelBB(urlAddress);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The prompt closes as soon as the request thread starts, whatever the reply turns
				// out to be.
				viewDialog112.dismiss();
			}
		});
		btnotpcancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewDialog112.dismiss();
			}
		});
	}
	

	/**
	 * Sends the OTP-filled verify URL and reloads the list when the reply status is SUCCESS.
	 */
	private void doRequestOTPDelBB(final String url) throws Exception {
		final ProgressDialog prgDialog = ProgressDialog.show(getActivity(),
				"Sending Request!!!", "Please Wait...");

		// ProgressDialog.show already displayed the dialog, so these two lines only set the
		// message again and call show again.
		prgDialog.setMessage("Please Wait...");
		prgDialog.show();
		final Thread backthread = new Thread() {
			String res="";

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(final Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 2:
						Log.e(TAG, "res==" + res);
						prgDialog.dismiss();
						String resmsg="";
						String status="";
						if (res != null && res.length() > 0) {
							try {
								// Fields are read by position without trimming, so " SUCCESS" with
								// a leading space would not match below. A reply with fewer than
								// three fields shows "Error!!! " plus the reply, and then, with
								// status cleared, also the generic error toast.
								String[] msg1 = res.split(",");
								status = msg1[1];
								resmsg = msg1[2];
							} catch (Exception e) {
								status = "";
								Toast.makeText(getActivity(), "Error!!! "+res,
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getActivity(),
									"Error to get response.", Toast.LENGTH_LONG)
									.show();
						}
						

						if (status.equalsIgnoreCase("SUCCESS")) {
							Toast.makeText(getActivity(), "" + resmsg,
									Toast.LENGTH_LONG).show();
							try {
								doRequest();
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(getActivity(),"Error in sending request.",
										Toast.LENGTH_LONG).show();
							}
						} else if (status.equalsIgnoreCase("False")) {
							Toast.makeText(getActivity(), "" + resmsg,
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(getActivity(),
									"Error to get response.",
									Toast.LENGTH_LONG).show();
						}

						break;

					} 
				}
			};

			public void run() {
				try {
					for (int i = 0; i < 300; i = i + 100) {
						sleep(100);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try {
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				Message m = Message.obtain();
				m.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				m.setData(b);
				grpmessageHandler2.sendMessage(m);
			}
		};
		backthread.start();
	}
	
	/**
	 * Shows the transfer result by splitting the reply on commas. The status is the field at index
	 * 1, or the whole reply when there is no comma. On SUCCESS with at least four fields, index 3
	 * is shown as the transaction id; for example, "1,SUCCESS,Done,TX9" shows SUCCESS and "TX ID :
	 * TX9".
	 */
	private void getInfoDialogmoney(String msg) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog1);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView textViewmsg2 = dialog
				.findViewById(R.id.textViewmsg1);
		TextView input_amount = dialog
				.findViewById(R.id.input_amount);
		TextView input_op = dialog.findViewById(R.id.input_opdialog);
		TextView input_status = dialog
				.findViewById(R.id.input_status);
		ImageView icondialog = dialog.findViewById(R.id.icondialog);
		input_op.setText("Money Trasfer");
		String[] space = msg.split(",");
		String status = space.length > 1 ? space[1] : msg;
		Log.e(TAG, "Status   "+status);
	

		input_status.setText(status);
		// The amount comes from the shared transferAmount set by the proceed button, not from the
		// reply.
		input_amount.setText("Rs. : " + transferAmount);

		if (status.equalsIgnoreCase("SUCCESS") && space.length > 3) {
			textViewmsg2.setText("TX ID : " + space[3]);
		}
		textViewmsg2.setMovementMethod(new ScrollingMovementMethod());

		dialog.setCancelable(false);
		Button okbutton = dialog.findViewById(R.id.BTN_OK1);
		okbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			// OK leaves this screen by starting FragmentDMTGo and finishing the host activity;
			// Cancel only closes the dialog.
			Intent startmy3=new Intent(getActivity(), FragmentDMTGo.class);
			startActivity(startmy3);
			getActivity().finish();
			}
		});
		Button cancelbutton = dialog.findViewById(R.id.BTN_CANCEL1);
		cancelbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
