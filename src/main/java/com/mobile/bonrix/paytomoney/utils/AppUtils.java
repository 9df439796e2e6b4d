/*
 * Central store for the app's fixed strings and a few shared helpers, with no instances and no
 * state beyond static fields. Most fields are request URL templates that hold tokens in angle
 * brackets, such as <mobile_number> or <PinNo>; no substitution happens here. Other fields are key
 * strings and SMS text templates. Several public static fields are not final, and three lists are
 * shared by the whole process, so any class can read or overwrite them at any time. The helper
 * methods join strings, check connectivity, hide the soft keyboard and show a blocking progress
 * dialog.
 */
package com.mobile.bonrix.paytomoney.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.model.BankBean;
import com.mobile.bonrix.paytomoney.model.BankIfscBean;
import com.mobile.bonrix.paytomoney.model.BenificiaryListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so values assigned to the non-final fields stay visible everywhere in
 * the process until reassigned or the process ends.
 */
public class AppUtils {

    /**
     * Not final, so any class can replace this template at runtime. It holds the same text as
     * BANKLIST, but the two fields are separate, so reassigning one leaves the other unchanged.
     */
    public static String ADMINREQUEST = "https://api.topup.example/ReCharge/APIs.aspx?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";

    /**
     * Mutable shared value that starts empty; whatever last assigned it is what every reader sees.
     */
    public static String BENNUMBER = "";

    public static final String PREF = "NewPref";

    /**
     * The money-transfer templates in this group send the agent's own MobileNo and PinNo first,
     * then call-specific tokens. Each token must be replaced by its exact text, brackets included,
     * because the names differ from template to template.
     */
    public static final String Transactionlist_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>";
    /**
     * Uses two separate PIN tokens, <pinno> for PinNo and <pinno2> for pinnumber, so filling only
     * <pinno> leaves <pinno2> in the URL unchanged.
     */
    public static final String Sendmoney_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>";
    public static final String Registration_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&FirstName=<fname>&LastName=<lname>&pincode=<pincd>";

    /**
     * Changing any of these key strings means values saved under the old string are no longer
     * found under the new one.
     */
    public static final String VALIDATE_MOB_PREF = "valimob";
    public static final String remitterId_PREF = "remitterId";
    public static final String pincode_PREF = "remitpincode";
    public static final String ConsumedLimit_PREF = "consumedlmtpref";
    public static final String RemainingLimit_PREF = "remaininglmtpref";
    /**
     * <pinno> appears twice, for PinNo and pinnno. Java's String.replace swaps every occurrence,
     * so a single replace("<pinno>", pin) fills both.
     */
    public static final String ValidateBeneficiary_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm>&RecipientId=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&benbankname=<bnknm>&benmobileno=<benmo>&pinnno=<pinno>";

    /**
     * Needs the remitter id in <rmid> as well as the OTP, so the remitter id has to be known
     * before this URL can be completed.
     */
    public static final String ValidateOTP_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>";
    public static final String Validate_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>";

    /**
     * The IFSC token here is <ifsccd>, not the <ifsc> used by the send and validate templates, so
     * code reused from those templates would leave this one unfilled.
     */
    public static final String AddBeneficiary_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&RemId=<rmid>&FirstName=<fname>&LastName=<lname>&AccountNumber=<accno>&ifsc=<ifsccd>&benmobileno=<benmob>";
    /**
     * Its path uses "Recharge", and its query names the PIN "Pinno", not "PinNo". Its token is
     * still <pinno>.
     */
    public static final String Check_DMR_Status1 = "https://api.topup.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>";


    public static final String Banklist_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>";
    /**
     * The bank name comes first in the query; whatever fills <bknm> sits inside a query string, so
     * spaces or & in it would need URL encoding.
     */
    public static final String BankIMPS_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/BankIMPS?BankName=<bknm>&MobileNo=<mobile_number>&PinNo=<pinno>";


    /**
     * Takes only an amount besides the credentials, so the charge can be fetched before any
     * beneficiary details are known.
     */
    public static final String DMRcharges_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>";

    public static final String VarifyBeneficiary_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&remid=<rmid>&benid=<benid>&otp=<otp>";



    /**
     * <rid> identifies the transaction to look up; it is the only call-specific token.
     */
    public static final String Statuscheck_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>";
    /**
     * LastName and FirstName are fixed literals, not tokens, so nothing the caller substitutes
     * changes them.
     */
    public static final String ResendOTP_cyber_DMT1 = "https://api.topup.example/ReCharge/CBRMoneytransfer.asmx/ResendOtp?MobileNo=<mobile_number>&PinNo=<pinno>&benmobilenumber=<benmob>&PinCode=<pincd>&RemId=<rmid>&BenId=<benid>&LastName=abc&FirstName=rty&AccountNo=<accno>&IFSC=<ifsc>";

    /**
     * Both <dt1> and <dt2> must be filled; DMRGateway is fixed to All, so this template cannot
     * narrow results to one gateway.
     */
    public static final String DMRTRANSLIST_PARAMETERS1 = "www.api.topup.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";

    /**
     * Starts with "&", so it only makes sense appended after a query that already has at least one
     * parameter.
     */
    public static final String DMR_EXTRA_PARAMETERS1 = "&balance=DMR";


    public static final String DMRVerificationCharges_PREF = "DMRVerificationChargespref";

    /**
     * Has no trailing slash, so any path joined to it must start with "/".
     */
    public static final String SERVER_URL = "http://push.example";
    /**
     * These two ids must stay distinct, since each stands for a different fragment; equal values
     * would make them indistinguishable.
     */
    public static final int LOGIN_FRAGMENT = 1;
    public static final int HOME_FRAGMENT = 2;


    /**
     * Ends with "/", so a file name can be appended directly; adding another slash would give
     * "//".
     */
    public static String IMG_PATH = "https://api.topup.example/Recharge/uploadimages/";

    /**
     * Ends with "?" while the parameters below have no leading "?". For example, joining the two
     * gives exactly the RECHARGEURL text further down.
     */
    public static final String RECHARGE_REQUEST_URL = "https://api.topup.example/ReCharge/APIs.aspx?";

    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";

    /**
     * These four hold runtime values, start as empty strings and are overwritten by whatever code
     * assigns them last.
     */
    public static String RECHARGE_REQUEST_MOBILENO = "";
    public static String RECHARGE_REQUEST_PIN = "";
    public static String MOBILE = "";
    public static String REMID = "";


    public static final String SUB_PROFILE_VIEW_SHARED_PREFERENCE_KEY = "sub_profie_view_shared_preference_key";
    public static final String DISPLAY_MESSAGE_ACTION = "com.bonrix.mobilerecharge.airtailallinone.DISPLAY_MESSAGE";

    // shared preference
    public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";
    public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";
    public static final String PASSWORD_PREFERENCE = "password";
    public static final String USERID_PREFERENCE = "userid";
    public static final String UB_PREFERENCE = "ub_balance";
    public static final String UN_PREFERENCE = "un_name";

    public static final String UN_AMOUNT = "un_amt";
    public static final String UT_PREFERENCE = "";
    public static final String UN_TYPE = "un_type";
    public static final String WELCOME_STATUS = "welcomestatus";
    /**
     * Mutable flag that starts false; like the other non-final statics it is shared by every
     * reader in the process.
     */
    public static boolean WECOME = false;

    public static final String NewMsg_PREFERENCE = "newmsg";

    public static final String DTHCODE_PREFERENCE = "dthcode";
    public static final String DTHCODE_PREFERENCE1 = "dthcode1";
    public static final String PAYMENTSMS_PREFERENCE = "paysms";
    public static final String PURCHASESMS_PREFERENCE = "pursms";

    public static final String OUTSTANDINGSMS_PREFERENCE = "outsms";

    /**
     * <amnt> and <amt> are different tokens. Replacing "<amt>" does not touch "<amnt>", so the
     * balance and the payment amount must each be filled separately.
     */
    public static final String PAYMENTSMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>";
    public static final String PURCHASESMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>";
    /**
     * Adds a <parent> token that the payment and purchase templates lack, so code filling those
     * two would leave <parent> in place here.
     */
    public static final String OUTSTANDINGSMS_STRING = "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>";

    /**
     * Unlike most key strings here these are not final, so reassigning one changes the key for
     * every later reader.
     */
    public static String Outstanding_CID_PREF = "cidoutstanding";
    public static String Outstanding_MOB_PREF = "moboutstanding";

    public static final String LIMIT_AMOUNT_PREF = "limitamount";

    public static final String WS_KEY_USER_ID = "userID";
    public static final String WS_KEY_PIN = "pinNo";

    /**
     * The query starts with "?&", which gives an empty first parameter. Tokens in this family are
     * <MobileNo> and <PinNo>, capitalised differently from <mobile_number> and <pinno> above.
     */
    public static String LOGINURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/Authentication?&MobileNo=<MobileNo>&PinNo=<PinNo>";
    public static String SLIDERURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/MobileBannerList?&MobileNo=<MobileNo>&PinNo=<PinNo>";
    public static String NEWSURL = "https://api.topup.example/ReCharge/APIs.aspx?Mob=<mobile_number>&message=<message>&source=ANDROID";
    public static String RECHARGEURL = "https://api.topup.example/ReCharge/APIs.aspx?Mob=<mobile_number>&message=<message>&source=ANDROID";
    /**
     * Equals RECHARGEURL with "&Balance=DMR" added. The other DMR variants in this block follow
     * the same pattern of adding Balance=DMR.
     */
    public static String DMR_RECHARGEURL = "https://api.topup.example/ReCharge/APIs.aspx?Mob=<mobile_number>&message=<message>&source=ANDROID&Balance=DMR";
    public static String BALANCEURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/Balance?&MobileNo=<MobileNo>&PinNo=<PinNo>";
    public static String DMRBALANCEURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/BalanceDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&Balance=DMR";
    public static String DASHBOARDDETAILSURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/TodayRechrageSummary?&MobileNo=<MobileNo>&PinNo=<PinNo>";
    public static String DASHBOARDDETAILADMINSURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/TodayRechrageSummaryDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&Balance=DMR";
    /**
     * Ends with "Balance=" and no value, so the request sends an empty Balance parameter unless
     * something is appended.
     */
    public static String COMMISSIONURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/CommissionList?&MobileNo=<MobileNo>&PinNo=<PinNo>&Balance=";
    public static String DEBITLISTURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/DebitList?&MobileNo=<MobileNo>&PinNo=<PinNo>";
    public static String CREDITLISTURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/CreditList?&MobileNo=<MobileNo>&PinNo=<PinNo>";
    public static String DMR_CREDITLISTURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/CreditListDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&Balance=DMR";
    public static String DMR_DEBITLISTURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/DebitListDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&Balance=DMR";
    public static String DMR_DOWNLINEREPORTURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/MydownLinePaymentDateDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&Balance=DMR";
    public static String DMR_RECHARGEREPORTURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/RechargeSearchDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&Balance=DMR";
    public static String DMR_TOPUPREPORTURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/MyTopUpDateDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&Balance=DMR";
    public static String DATECOMMISSIONURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/DateWiseCommission?&MobileNo=<MobileNo>&PinNo=<PinNo>&Balance=&Date=<Date>";
    /**
     * The page size is fixed at 25 in the text, so a different size needs a different template.
     */
    public static String LASTTRANSACTIONURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/LastTransaction?&MobileNo=<MobileNo>&PinNo=<PinNo>&PageSize=25";
    public static String DMR_LASTTRANSACTIONURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/LastTransactionDMR?&MobileNo=<MobileNo>&PinNo=<PinNo>&PageSize=25&Balance=DMR";
    public static String SEARCHNUMBERURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/Inquiry?&MobileNo=<MobileNo>&PinNo=<PinNo>&SearchMobileNo=<SearchMobileNo>";
    public static String RECHARGEREPORTURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/RechargeSearch?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>";
    public static String TOPUPREPORTURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/MyTopUpDate?&MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>";
    public static String GETFULLCHILDURL = "https://api.topup.example/ReCharge/AndroidApi.asmx/GetChildFullDetail?&MobileNo=<MobileNo>&PinNo=<PinNo>";
    /**
     * Calls the same endpoint as CHILDTREE_URL_PARAMETERS but leaves UserId and UserMobileNo
     * empty, while that one carries tokens for them.
     */
    public static String GETCHILD_URL_PARAMETERS = "https://api.topup.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=&UserMobileNo=";
    public static final String CHILDTREE_URL_PARAMETERS = "https://api.topup.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";
    public static final String CREATEUSER_URL_PARAMETERS = "https://api.topup.example/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>";
    /**
     * These three collection templates differ only in their commission fields. This one sends
     * AdvanceCommision, the next sends Flat instead, and the partial one sends AdvCommission, Flat
     * and PartialBalanceTransfer.
     */
    public static final String COLLECTION_URL = "https://api.topup.example/ReCharge/AndroidApi.asmx/PaymentCollection?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>";
    public static final String COLLECTIONWITHTFR_URL = "https://api.topup.example/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>";
    public static final String COLLECTIONWITHTFRPARTIAL_URL = "https://api.topup.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>";
    public static final String ADJUSTOUTSTANDING_URL = "https://api.topup.example/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";
    public static final String BANKDETAIL_URL = "https://api.topup.example/Recharge/AndroidApi.asmx/GetMyBankDetail?MobileNo=<mob>&PinNo=<pin>";
    /**
     * Ends with an empty Cid, and the statement template below carries a <cid> token plus a date
     * range.
     */
    public static final String OUTSTANDINGDOWNLINE_URL = "https://api.topup.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=";
    public static final String OUTSTANDINGSTATEMENT_URL = "https://api.topup.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>";
    /**
     * From here on the templates send username and password, not mobile number and PIN. Token case
     * varies, <username> in some and <Username> in others, so substitution must match each
     * template's exact spelling.
     */
    public static String searchreporturl="https://api.topup.example/android/RchMobSearch.php?username=<username>&password=<password>&utype=<utype>&mobile=<mobile>";
    public static String transactionreporturl="https://api.topup.example/android/TransactionReport.php?username=<username>&password=<password>&utype=<utype>&from=<from>&to=<to>";
    public static String dmrvalidatenumberurl="https://api.topup.example/android/MONEYAPI/checkuser.php?username=<username>&password=<password>&mobile=<mobile>";
    public static String dmrcreateuserurl="https://api.topup.example/android/MONEYAPI/createuser.php?username=<username>&password=<password>&mobile=<mobile>&name=<Customer_Name>&pincode=<Area_Pin_Code>";
    public static String dmradduserurl="https://api.topup.example/android/MONEYAPI/addbeneficiary.php?username=<username>&password=<password>&mobile=<mobile>&name=<Customer_Name>&account=<Bank_Account_Number>&ifsc=<IFSCCode>&remitid=<RemitterID>";
    public static String dmradduserVeifyurl="https://api.topup.example/android/MONEYAPI/beneficiaryverify.php?username=<username>&password=<password>&mobile=<mobile>&beneficiaryid=<BenificiaryID>&remitterid=<RemitterID>&otp=<OTP>";
    /**
     * The mobile token is <Mobile> with a capital M here, not the <mobile> used by the
     * neighbouring templates.
     */
    public static String dmrmoneytransferpurl="https://api.topup.example/android/MONEYAPI/moneytransfer.php?username=<username>&password=<password>&mobile=<Mobile>&beneficiaryid=<BenificiaryID>&amount=<Amount>&type=<TransType>";
    public static String dmrdeleteuserurl="https://api.topup.example/android/MONEYAPI/beneficiarydelete.php?username=<username>&password=<password>&beneficiaryid=<BenificiaryID>&remitterid=<RemitterID>";
    public static String dmrVerifydeleteuserurl="https://api.topup.example/android/MONEYAPI/beneficiarydelete-otp.php?username=<username>&password=<password>&beneficiaryid=<BenificiaryID>&remitterid=<RemitterID>&otp=<otp>";
    public static String dmrresendotpurl="https://api.topup.example/android/MONEYAPI/resendotp.php?username=<username>&password=<password>&beneficiaryid=<BenificiaryID>&remitterid=<RemitterID>";
    /**
     * Served under MONEY_V2, not MONEYAPI like the other money templates in this block.
     */
    public static String dmrlimitcheckpurl="https://api.topup.example/android/MONEY_V2/limitcheck.php?username=<username>&password=<password>&mobile=<mobile>";
    public static String dmrwalletverifypurl="https://api.topup.example/android/MONEYAPI/wallet_verify.php?username=<Username>&password=<Password>&mobile=<Mobile>&remitterid=<RemiterID>&otp=<OTP>";
    public static String dmrfundtransferurl="https://api.topup.example/android/fund_transfer-dmr.php?username=<username>&password=<password>&mobile=<mobile>&utype=<utype>&amount=<amount>";
    public static String fundtransferurl="https://api.topup.example/android/fund_transfer.php?username=<username>&password=<password>&mobile=<mobile>&utype=<utype>&amount=<amount>";
    public static String qrcodeurl="https://api.topup.example/android/qr_code.php?username=<username>&password=<password>";
    public static String qrcodepayurl="https://api.topup.example/android/qrcode_pay.php?username=<Username>&password=<Password>&utype=<utype>&mobile=<mobile>&amount=<Amount>";
    /**
     * These two carry no query string and no tokens, so they can be requested as they stand.
     */
    public static String bankdetailsurl="https://api.topup.example/android/bank.php";
    public static String aboutdetailsurl="https://api.topup.example/android/aboutus.php";
    public static String balanceUrl="https://api.topup.example/android/Balance.php?username=<username>&password=<password>&msg=BAL";
    public static String commissionUrl="https://api.topup.example/android/mycommission.php?username=<username>&password=<password>";
    /**
     * Every field of a payment request, from amount to receipt, is a separate token, and each must
     * be filled for the query to carry a value.
     */
    public static String balancerequesturl="https://api.topup.example/android/payment_request.php?username=<username>&password=<password>&utype=<usertype>&service_type=<ServiceType>&amount=<Amount>&transaction_id=<Bank_UTR_Number>&account_number=<Bank_Account_No>&payment_mode=<Payment_Mode>&payment_date=<Transfer_Data>&receipt=<receipt>";
    public static String forgotpasswordurl="https://api.topup.example/android/forgot-password.php?username=<username>";
    public static String changepasswordurl="https://api.topup.example/android/change_password.php?username=<Username>&password=<Password>&newpassword=<NewPassword>";
    public static String signupurl="https://api.topup.example/android/register.php?name=<Name>&mobile=<Mobile>&email=<Email>";
    public static String disputeurl="https://api.topup.example/android/complaint_register.php?username=<username>&password=<password>&utype=<utype>&txnid=<txnid>";


    public static String BANKLIST = "https://api.topup.example/ReCharge/APIs.aspx?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";

    /**
     * Shared mutable list that is not synchronized; filling it on one thread while reading on
     * another needs outside coordination.
     */
    public static ArrayList<String> sliderlist = new ArrayList<>();

    /**
     * Starts at 0; any class may change it, so readers see whichever value was written last.
     */
    public static int position = 0;

    public static String date = "", consumedlimit = "", remaininglimit = "";

    /**
     * The final modifier fixes only the reference: entries can still be added or cleared, but the
     * field cannot point to another list. The two lists below are not final and can be replaced
     * outright.
     */
    public static final ArrayList<BenificiaryListModel> benificiaryListModels = new ArrayList<BenificiaryListModel>();
    public static List<BankBean> allbanklist = new ArrayList<BankBean>();
    public static List<BankIfscBean> allbankifsclist = new ArrayList<BankIfscBean>();

    /**
     * Joins the non-null, non-empty entries with commas and no spaces. For example, {"a", null,
     * "", "b"} gives "a,b", and {null, "x"} gives "x" because output is still empty when "x" is
     * reached. An empty array returns "", and a null array throws NullPointerException at
     * values.length.
     */
    public static String arrayToString(String[] values) {
        //Initialize a StringBuilder to collect the joined values
        StringBuilder output = new StringBuilder();

        //Iterate through each given string in the provided array
        for (int i = 0; i < values.length; i++) {
            //Null or empty strings are skipped; every value after the first one kept is prefixed with a comma.
            if (i == 0) {
                if (values[i] != null && !values[i].equals("")) {
                    output.append(values[i]);
                }
            } else {
                if (values[i] != null && !values[i].equals("")) {
                    // Checking output.length() rather than i means a skipped first entry leads to
                    // no leading comma.
                    output.append(output.length() > 0 ? "," + values[i] : values[i]);
                }
            }
        }

        //Finally, we simply return the output string which will it's value will be of the following representation: "value,value,value..."
        return output.toString();
    }

    /**
     * Third-party lookup templates: <mobno> goes into the path, not the query, and the plan lookup
     * also needs operator and circle tokens.
     */
    public static final String Operator_Api = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
    public static final String Plan_Api = "https://www.freecharge.in/rds/plans/<opr>/<cir>/Mobile/<mobno>";

    /**
     * %7C is the URL-encoded "|". The inner parameters are packed into one Url value separated by
     * encoded pipes, so added inner fields must use %7C as well.
     */
    public static final String SIMPLE_PLAN_URL = "http://tariffs.example/MPLAN/Services/API.asmx/SIMPLE?" +
            "Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";
    public static final String DTH_INFO_URL = "http://tariffs.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    public static final String ROFFER_URL = "http://tariffs.example/MPLAN/Services/API.asmx/ROFFER?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String DTH_PLANSIMPLE_URL = "http://tariffs.example/MPLAN/Services/API.asmx/DTH?" +
            "Url=apikey=YOUR_API_KEY%7Coperator=<optr>";
    public static final String DTH_REFRESH_URL = "http://tariffs.example/MPLAN/Services/API.asmx/DTH_Heavy?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    /**
     * Carries no query string and no tokens.
     */
    public static final String DTH_PAYMENT_REQUEST_URL = "https://api.topup.example/ReCharge/APIAndroid.aspx";

    /**
     * The three BSNL templates share one endpoint and differ in the fixed operator value. The
     * prepaid one adds a <cir> token and the landline one adds <stdcd>.
     */
    public static final String BSNLPOSTPAID_INFO_URL = "http://tariffs.example/MPLAN/Services/API.asmx/BSNL?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";

    public static final String BSNLPREPAID_INFO_URL = "http://tariffs.example/MPLAN/Services/API.asmx/BSNL?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";

    public static final String BSNLLANDLINE_INFO_URL = "http://tariffs.example/MPLAN/Services/API.asmx/BSNL?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>";

    public static final String ELECTRICITY_INFO_URL = "http://tariffs.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";


    public static final String GAS_INFO_URL = "http://tariffs.example/MPLAN/Services/API.asmx/GAS_INFO?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";


    public static final String JIONAME_INFO_URL = "http://tariffs.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";

    /**
     * Sends only the number. The follow-up template below adds <otp>, so the OTP from this step is
     * needed to fill it.
     */
    public static final String JIONAME_GETOTP_URL = "http://tariffs.example/MPLAN/Services/API.asmx/JIO_OTP?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";

    public static final String JIONAME_SENDOTP_URL = "http://tariffs.example/MPLAN/Services/API.asmx/JIO_CHECK?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>";

    public static final String VALIDATECHECK_BSNL_URL = "http://tariffs.example/MPLAN/Services/API.asmx/Validity_Check?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";

    public static final String VALIDATECHECK_VODAFONE_URL = "http://tariffs.example/MPLAN/Services/API.asmx/Validity_Check?" +
            "Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";

    /**
     * The country prefix 91 is fixed in front of <mob>, so the number must go in without it. For
     * example, filling "91..." would double the prefix.
     */
    public static final String Whatsapp_Api = "https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";

    /**
     * <cli> fills a path segment and the trailing "/" lets a file name be appended directly.
     */
    public static final String DOWNLOAD_IMAGE_URL = "http://push.example/upload/<cli>/";


    /**
     * Returns true only when there is an active network and it reports itself connected. Reading
     * this state needs the ACCESS_NETWORK_STATE permission in the manifest.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivity = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, such as in airplane
        // mode.
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        // The null check runs first, so isConnected() is never called on a missing network.
        return activeNetworkInfo != null &&
                activeNetworkInfo.isConnected();
    }

    /**
     * Hides the soft keyboard using the window token of the focused view.
     */
    public static void hideKeyBoard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // With no focused view, a new unattached View stands in, so the call below always has a
        // view to take a token from.
        if (v == null) {
            v = new View(activity);
        }
        // Flag 0 passes no hide options.
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Builds, shows and returns a title-less, non-cancelable dialog with an indeterminate spinner.
     * The caller owns it and must dismiss it, because the back key and outside touches cannot
     * close it. The context must be able to host a window, such as an Activity.
     */
    public static Dialog showDialogProgressBar(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // A transparent window background leaves only the layout's own content visible around the
        // spinner.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog);

        // R.layout.dialog must contain a ProgressBar with id progressBar; otherwise this lookup
        // returns null and the next line throws.
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);

        if (!dialog.isShowing())
            dialog.show();

        // The dialog is returned already showing, so the caller keeps this reference in order to
        // dismiss it later.
        return dialog;
    }

    //WakeLock varaible
    static PowerManager.WakeLock wakeLock;

}
