/*
 * Holds numeric and string codes used across the app, a set of mutable static fields that act as
 * process-wide shared state, and builders for server endpoint addresses. Each endpoint address is
 * a base prefix plus a fixed page name. The HttpUrl bases are computed from
 * Ykc_Constant.HttpUrl.YKC_HOST when HttpUrl is first initialized, and again each time
 * notifyRefresh runs. The getters concatenate at call time, so they always use whatever the bases
 * hold at that moment. After the host changes, notifyRefresh must run before getters built on the
 * base fields point at the new host; a few getters read YKC_HOST directly and follow it without a
 * refresh.
 */
package com.evradex.mytip.util;

import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.bean.Marketing;

/**
 * Every member is static and no constructor is declared, so Java supplies a default one, and
 * instances carry no state. Initializing this class runs every field initializer below, including
 * the two object creations for the shared beans.
 */
public final class Constant {
    /**
     * Payment and order codes are plain ints, and their values overlap across groups.
     * BANK_CARD_PAY and RE_ORDER_PAY are both 2, and CASH_PAY and ORDER_PAY are both 1. An int
     * alone therefore does not say which group it came from; compare it only with the group the
     * caller expects.
     */
    public static final int BANK_CARD_PAY = 2;
    /**
     * These action codes are strings, not ints. CALL_ACTION_UP_PART holds the same text as
     * CALL_UP_TWO, so an equals check cannot tell the two apart.
     */
    public static final String CALL_ACTION_DOWN_PART = "4";
    public static final String CALL_ACTION_UP_PART = "2";
    public static final String CALL_UP_INFO = "有叫起菜品，点击查看详情";
    public static final String CALL_UP_NON = "无叫起菜品";
    /**
     * String codes 0, 1 and 2. Because they are strings, compare them with equals rather than ==,
     * since a value built at run time is generally a different object from the literal.
     */
    public static final String CALL_UP_ONE = "1";
    public static final String CALL_UP_TWO = "2";
    public static final String CALL_UP_ZERO = "0";
    public static final int CASH_PAY = 1;
    /**
     * CASH_PAY_REPORT and CASH_UP_PAY both hold 3. RESERVE_ORDER and QQQIANBAO_PAY both hold 7,
     * OTHER and RE_ORDINARY_CONSUM_TYPE both hold 9, and LIPIN_PAY and TUANGOU_PRINT_TYPE both
     * hold 10. A switch that mixes two of these in case labels will not compile, because
     * compile-time constants with equal values make duplicate labels.
     */
    public static final int CASH_PAY_REPORT = 3;
    public static final int CASH_UP_PAY = 3;
    public static final int CUICAI_TYPE = 11;
    public static final int LIPIN_PAY = 10;
    /**
     * The literal value, not the field name, is what reaches the code that uses it. Renaming the
     * field changes nothing at run time, while editing the literal changes every use at once.
     */
    public static final String LOGIN_FALG = "LogingFalg";
    public static final String MY_TIP = "mytip";
    /**
     * Held as a double, so an int quantity compared against it is widened to double first; a count
     * of 999 compares equal to it.
     */
    public static final double Max_MenuNum = 999.0d;
    public static final int ORDER_PAY = 1;
    public static final int ORDINARY_CONSUM_TYPE = 8;
    public static final int OTHER = 9;
    /**
     * Paper types are ints, while printer kinds are strings. A value of one kind cannot be
     * compared with the other without converting it first, and 50 and 58 are different values in
     * any case.
     */
    public static final int PAPER_TYPE_32 = 32;
    public static final int PAPER_TYPE_50 = 50;
    /**
     * PAT_OTHER is -1, the same value sm_type starts with. A test of sm_type against -1 cannot
     * tell the initial state from a value deliberately set to PAT_OTHER.
     */
    public static final int PAT_OTHER = -1;
    public static final String PRINTER_KIND_58 = "58";
    public static final String PRINTER_KIND_80 = "80";
    public static final int QQQIANBAO_PAY = 7;
    public static final int QUIT_TYPE_REPORT = 5;
    public static final int RESERVE_ORDER = 7;
    public static final int RE_ORDER_PAY = 2;
    public static final int RE_ORDINARY_CONSUM_TYPE = 9;
    public static final int SALE_TYPE_REPORT = 4;
    public static final String SHOP_NUMBER = "number";
    public static final int TAKEOUT_ORDER = 6;
    /**
     * A five-character string of zeros rather than a number. Parsing it to an int and printing it
     * back would lose the leading zeros.
     */
    public static final String TAOCAN_ID = "00000";
    public static final int TIANYI_PAY = 8;
    public static final int TUANGOU_PRINT_TYPE = 10;
    public static final String USER_NAME = "userName";
    public static final String USER_PWD = "Wt_password";
    public static final int WEINXIN_PAY = 6;
    /**
     * From here on most fields are public and not final, so any code can reassign them. Their
     * values last for the life of the process, since nothing in this class ever resets them.
     */
    public static boolean WX_DC = false;
    public static final int ZHIFUBAO_PAY = 5;
    public static final int prepayPayUp_UP_PAY = 4;
    /**
     * print_dialog_s, type and ykc_orderitem start as null. Any read that happens before other
     * code assigns them must handle null.
     */
    public static String print_dialog_s = null;
    public static int print_dialog_tyoe = 0;
    public static int tags = 0;
    public static String type = null;
    public static Ykc_OrderList ykc_orderitem = null;
    /**
     * LoginBranch starts as the string 1. Several HttpUrl getters call equals on it, so setting it
     * to null makes those getters throw NullPointerException.
     */
    public static String LoginBranch = "1";
    /**
     * Both objects are created once, during class initialization, and are shared by reference.
     * Mutating one changes what every other reader sees, and assigning a new object to the field
     * swaps it for all later readers.
     */
    public static Marketing jinxiaocun_beans = new Marketing();
    public static BaseBeanJson jinxiaocun_beans_chenben = new BaseBeanJson();
    /**
     * Starts at -1, the same value as PAT_OTHER.
     */
    public static int sm_type = -1;
    public static boolean IsTaocan = false;
    public static boolean DANGKOU = false;
    public static boolean DANGKOU_JIEDAN = false;
    public static boolean FANHUI = false;
    public static boolean ORDER_DANGKOU = false;
    /**
     * MemberID starts as the string 0 and print_names as the empty string rather than null, so
     * string methods can be called on them before any assignment.
     */
    public static String MemberID = "0";
    public static String print_names = "";
    /**
     * Font style codes are the strings 0 and 1, and size codes are 0 through 7. The sets overlap:
     * FONT_NORMAL and FONT_SIZE_NORMAL are both 0, and FONT_BOLD and FONT_SIZE_ONE are both 1.
     * Which field was used decides the meaning. None of them is final.
     */
    public static String FONT_NORMAL = "0";
    public static String FONT_BOLD = "1";
    public static String FONT_SIZE_NORMAL = "0";
    public static String FONT_SIZE_ONE = "1";
    public static String FONT_SIZE_TWO = "2";
    public static String FONT_SIZE_THREE = "3";
    public static String FONT_SIZE_FOUR = "4";
    public static String FONT_SIZE_FIVE = "5";
    public static String FONT_SIZE_SIX = "6";
    public static String FONT_SIZE_SEVEN = "7";
    /**
     * Each MENU_* field, BRANCH_PART and PRINTER_INFO holds its own field name as text. Because
     * these fields are not final, a reassignment would break that match for every reader.
     */
    public static String MENU_TYPE = "MENU_TYPE";
    public static String MENU_BASIC_INFO = "MENU_BASIC_INFO";
    public static String MENU_ADVERT = "MENU_ADVERT";
    public static String MENU_PAGE = "MENU_PAGE";
    public static String MENU_SIMPLE_PAGE = "MENU_SIMPLE_PAGE";
    public static String MENU_PART = "MENU_PART";
    public static String BRANCH_PART = "BRANCH_PART";
    public static String PRINTER_INFO = "PRINTER_INFO";

    /**
     * DESKEY is a compile-time constant, so the compiler inlines it into callers and reading it
     * does not initialize EncUrl. The first read of YKC_ENC_URL does trigger that initialization.
     */
    public static final class EncUrl {
        public static final String DESKEY = "I00_IKTime.aspx";
        /**
         * Computed once from YKC_HOST when EncUrl is initialized, and final. notifyRefresh does
         * not touch it, so a host change after that moment leaves it on the earlier host.
         */
        public static final String YKC_ENC_URL = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "Mobile2CVS/";
    }

    /**
     * Keeps base prefixes in non-final static fields and builds each endpoint on demand by
     * appending a page name. The field initializers read YKC_HOST when HttpUrl itself is first
     * initialized, on its first method call or field read, which is not necessarily when Constant
     * loads.
     */
    public static final class HttpUrl {
        /**
         * There are seven bases, each formed from the host plus a fixed folder. For a host H,
         * NEW_YKC_ENC_URL1 is H followed by IJxc3/ and YKC_URL is H followed by Mobile2Mgr/.
         */
        public static String NEW_YKC_ENC_URL1 = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "IJxc3/";
        public static String YKC_URL = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "Mobile2Mgr/";
        public static String YKC_URL_PAD = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "pad2cash/";
        public static String YKC_URL_PAD2 = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "pad2/";
        public static String NEW_YKC_ENC_URL3 = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "IGeneral3/";
        public static String NEW_YKC_ENC_PRINT = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "IPrint3/";
        public static String NEW_YKC_ENC_CHART = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "IChart3/";

        /**
         * Recomputes all seven bases from the current YKC_HOST, using the same folders as the
         * field initializers. Call it after YKC_HOST changes; otherwise the getters keep using the
         * old bases. A new base field needs a matching line both here and in its initializer, or
         * the two will drift apart.
         */
        public static void notifyRefresh() {
            NEW_YKC_ENC_URL1 = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "IJxc3/";
            YKC_URL = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "Mobile2Mgr/";
            YKC_URL_PAD = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "pad2cash/";
            YKC_URL_PAD2 = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "pad2/";
            NEW_YKC_ENC_URL3 = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "IGeneral3/";
            NEW_YKC_ENC_PRINT = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "IPrint3/";
            NEW_YKC_ENC_CHART = String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "IChart3/";
        }

        /**
         * Each getter concatenates on every call, so it picks up bases rewritten by notifyRefresh.
         * With host H, this returns H + Mobile2Mgr/I03_CT_ListTuanGou.aspx. If YKC_URL has been
         * set to null, String.valueOf turns it into the text null rather than throwing.
         */
        public static String getListTuanGou() {
            return String.valueOf(YKC_URL) + "I03_CT_ListTuanGou.aspx";
        }

        /**
         * The insert, update and delete getters share the YKC_URL base and differ only in their
         * page names.
         */
        public static String getAddTuanGou() {
            return String.valueOf(YKC_URL) + "I03_CT_InsTuanGou.aspx";
        }

        public static String getUpdateTuanGou() {
            return String.valueOf(YKC_URL) + "I03_CT_UpdTuanGou.aspx";
        }

        public static String deleteTuanGou() {
            return String.valueOf(YKC_URL) + "I03_CT_DelTuanGou.aspx";
        }

        /**
         * Both arms of the LoginBranch check yield I08_CameraList.aspx, so the returned page never
         * depends on the branch value. equals still runs, though, and throws if LoginBranch is
         * null.
         */
        public static String getCamera() {
            return String.valueOf(NEW_YKC_ENC_URL3) + (Constant.LoginBranch.equals("1") ? "I08_CameraList.aspx" : "I08_CameraList.aspx");
        }

        /**
         * Same pattern as getCamera: a fixed I08 page under NEW_YKC_ENC_URL3, with LoginBranch
         * evaluated but not affecting the result.
         */
        public static String AddCamera() {
            return String.valueOf(NEW_YKC_ENC_URL3) + (Constant.LoginBranch.equals("1") ? "I08_CameraIns.aspx" : "I08_CameraIns.aspx");
        }

        public static String DeleteCamera() {
            return String.valueOf(NEW_YKC_ENC_URL3) + (Constant.LoginBranch.equals("1") ? "I08_CameraDel.aspx" : "I08_CameraDel.aspx");
        }

        public static String UpdateCamera() {
            return String.valueOf(NEW_YKC_ENC_URL3) + (Constant.LoginBranch.equals("1") ? "I08_CameraUpd.aspx" : "I08_CameraUpd.aspx");
        }

        public static String GetCameraPassword() {
            return String.valueOf(NEW_YKC_ENC_URL3) + (Constant.LoginBranch.equals("1") ? "I08_CameraFromID.aspx" : "I08_CameraFromID.aspx");
        }

        /**
         * This is an I09 page under NEW_YKC_ENC_URL3. It still carries the LoginBranch check and
         * so still needs LoginBranch to be non-null.
         */
        public static String GetWebcamRealAddr() {
            return String.valueOf(NEW_YKC_ENC_URL3) + (Constant.LoginBranch.equals("1") ? "I09_GetWebcamRealAddr.aspx" : "I09_GetWebcamRealAddr.aspx");
        }

        /**
         * The I31 getters switch to the YKC_URL base. Their LoginBranch checks also select the
         * same page name in either case.
         */
        public static String CreateTuanGouID() {
            return String.valueOf(YKC_URL) + (Constant.LoginBranch.equals("1") ? "I31_CreateTuanGouID.aspx" : "I31_CreateTuanGouID.aspx");
        }

        public static String RemoveImg() {
            return String.valueOf(YKC_URL) + (Constant.LoginBranch.equals("1") ? "I31_RemoveImg.aspx" : "I31_RemoveImg.aspx");
        }

        public static String SetDefaultImg() {
            return String.valueOf(YKC_URL) + (Constant.LoginBranch.equals("1") ? "I31_SetDefaultImg.aspx" : "I31_SetDefaultImg.aspx");
        }

        public static String UploadTuanGouPic() {
            return String.valueOf(YKC_URL) + (Constant.LoginBranch.equals("1") ? "I31_UploadTuanGouPic.aspx" : "I31_UploadTuanGouPic.aspx");
        }

        public static String TuanGouPicList() {
            return String.valueOf(YKC_URL) + (Constant.LoginBranch.equals("1") ? "I31_TuanGouPicList.aspx" : "I31_TuanGouPicList.aspx");
        }

        /**
         * HurryPrint resolves under YKC_URL with an I34 page, while IsHurry further down resolves
         * under NEW_YKC_ENC_URL3, so the two live under different folders.
         */
        public static String HurryPrint() {
            return String.valueOf(YKC_URL) + (Constant.LoginBranch.equals("1") ? "I34_HurryPrint.aspx" : "I34_HurryPrint.aspx");
        }

        /**
         * From here on, no getter checks LoginBranch, so none of them depends on it being
         * non-null. Each returns a base plus a literal page name.
         */
        public static String CouponCalcPrice() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I14_CouponCalcPrice.aspx";
        }

        public static String SetYDCoupon() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I14_SetYDCoupon.aspx";
        }

        public static String SetXCCoupon() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I14_SetXCCoupon.aspx";
        }

        public static String ChangeUseState() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I17_ChangeUseState.aspx";
        }

        public static String TuanGouOrderInfo() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I17_TuanGouOrderInfo.aspx";
        }

        public static String MyMenuDetail() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I17_MyMenuDetail.aspx";
        }

        public static String TuanGouPrint() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I18_TuanGouPrint.aspx";
        }

        /**
         * Getter names and page names do not always match; CaiPinMaoLi returns
         * I44_GoodsGrossMargin.aspx. Trace an endpoint by the page it returns, not by the getter
         * name.
         */
        public static String CaiPinMaoLi() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I44_GoodsGrossMargin.aspx";
        }

        public static String PinLeiXiaoShou() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I11_ReportGoodsTypeMultiTasteSub.aspx";
        }

        public static String ReportGoodsTotal() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I21_ReportGoodsTotal.aspx";
        }

        public static String PaiduiJiluTotal() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I37_ListqueueN2.aspx";
        }

        public static String HisPaiduiTotal() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I37_ListqueueN2His.aspx";
        }

        /**
         * Uses the print base NEW_YKC_ENC_PRINT, unlike the NEW_YKC_ENC_URL3 getters around it.
         * With host H, it returns H + IPrint3/I13_PrintQueueUp.aspx.
         */
        public static String PrintQueueUp() {
            return String.valueOf(NEW_YKC_ENC_PRINT) + "I13_PrintQueueUp.aspx";
        }

        public static String KaitaiRuzuoTotal() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I37_UpdqueueCompleteN2.aspx";
        }

        public static String QuxiaoPaiduiTotal() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I37_UpdqueueCancelN2.aspx";
        }

        public static String ReportMemberTotal() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I21_ReportMemberTotal.aspx";
        }

        public static String ReportChuzhika() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I35_ReportMemberCard.aspx";
        }

        public static String ReportChuzhikaDetail() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I19_CardBuyRec.aspx";
        }

        /**
         * ReportTotal uses NEW_YKC_ENC_URL1, the IJxc3/ folder, while the report getters on either
         * side use NEW_YKC_ENC_URL3.
         */
        public static String ReportTotal() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I01_ReportTotal.aspx";
        }

        public static String ReportBranchTotalItem() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I22_ReportBranchTotalItem.aspx";
        }

        /**
         * Chart pages come from NEW_YKC_ENC_CHART. With host H, this yields H +
         * IChart3/I25_RegWXCountBack7.aspx.
         */
        public static String RegWXCount() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I25_RegWXCountBack7.aspx";
        }

        public static String ReportInvertory() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I28_ReportInvertory.aspx";
        }

        public static String RegWXAllCount() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I25_RegWXAllCount.aspx";
        }

        public static String ReportGoodsName() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I07_GetBranchDishList.aspx";
        }

        public static String PeriodStoredValue() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I36_PrePayDetail.aspx";
        }

        public static String PayOnlineValue() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I40_PrePayDetailList.aspx";
        }

        public static String PayOnlineTotal() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I40_PrePayDetailTotal.aspx";
        }

        public static String ReportInStoreByDate() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I10_ReportInStoreByDate.aspx";
        }

        public static String GoodsPortList() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I05_GoodsPortList.aspx";
        }

        /**
         * This endpoint ends in .ashx rather than .aspx; its base is still NEW_YKC_ENC_URL3, the
         * same as GoodsPortList just above.
         */
        public static String GoodsPortListJson() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I05_GoodsPortListJson.ashx";
        }

        public static String GoodsPortListUnpay() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I05_GoodsPortListUnpay.aspx";
        }

        public static String SalesListUndo() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I05_SalesListUndo.aspx";
        }

        /**
         * Both print-queue getters use NEW_YKC_ENC_PRINT; the His variant differs only by the
         * suffix on the page name.
         */
        public static String GetPrintQueueAuto() {
            return String.valueOf(NEW_YKC_ENC_PRINT) + "I70_GetPrintQueueAuto.aspx";
        }

        public static String GetPrintQueueAutoHis() {
            return String.valueOf(NEW_YKC_ENC_PRINT) + "I70_GetPrintQueueAutoHis.aspx";
        }

        public static String UpdOrderAutoPay() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I06_UpdOrderAutoPay.aspx";
        }

        /**
         * Built straight from YKC_HOST with the Itv3/ folder written inline. It follows a host
         * change immediately, with no notifyRefresh needed, and there is no base field for it to
         * refresh.
         */
        public static String orderHua() {
            return String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "Itv3/I03_TVHUACAIWithTabN3_lz_Batch.aspx";
        }

        public static String orderPSUpd() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I06_UpdOrderPeisong.aspx";
        }

        /**
         * Writes IPrint3/ inline instead of reading NEW_YKC_ENC_PRINT. It reaches the same folder
         * as the print base but reads YKC_HOST on every call, so a reassignment of
         * NEW_YKC_ENC_PRINT elsewhere does not affect it.
         */
        public static String SetPrintQueueState() {
            return String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "IPrint3/I70_SetPrintQueueState3.aspx";
        }

        /**
         * Like orderHua, this getter takes its Itv3/ folder from the literal and the host from
         * YKC_HOST at call time.
         */
        public static String orderHuaSendMsg() {
            return String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST) + "Itv3/I06_TVHUACAIN3SendMsg.aspx";
        }

        public static String SalesListHis() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I05_SalesListHis.aspx";
        }

        public static String GoodsPortListHis() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I05_GoodsPortListHisN2.aspx";
        }

        public static String BarCodeVerify() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I20_BarCodeVerify.aspx";
        }

        public static String TuanGouOrderVerify() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I23_TuanGouOrderVerify.aspx";
        }

        public static String TuanGouVerifyList() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I23_TuanGouVerifyList.aspx";
        }

        public static String PointRule() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I08_PointRule.aspx";
        }

        public static String ExchangeMyPoint() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I24_ExchangeMyPoint.aspx";
        }

        public static String ExchangeList() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I24_ExchangeList.aspx";
        }

        public static String GetCallRecord() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I29_GetCallRecord.aspx";
        }

        /**
         * This run of getters uses NEW_YKC_ENC_URL1. For host H, InStoreList returns H +
         * IJxc3/I03_InStoreList.aspx.
         */
        public static String InStoreList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I03_InStoreList.aspx";
        }

        /**
         * The New variants point at I14 ConditionalSearch pages in the same base; they sit
         * alongside the plain list getters rather than replacing them.
         */
        public static String InStoreListNew() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I14_ConditionalSearchInStore.aspx";
        }

        public static String GongyingShangList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I02_GongyingShangList.aspx";
        }

        public static String BranchList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I04_BranchList.aspx";
        }

        public static String GYorShopList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I15_GYorShopList.aspx";
        }

        public static String CangkuList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I02_CangkuList.aspx";
        }

        public static String GetLimitShangpinList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I02_GetLimitShangpinList.aspx";
        }

        public static String GetMaterialConsumption() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I11_GetMaterialConsumption.aspx";
        }

        public static String SupplyReverseList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I06_SupplyReverseList.aspx";
        }

        public static String GetInStoreDetailByOrder() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I03_GetInStoreDetailByOrder.aspx";
        }

        public static String ShangpinList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I02_ShangpinListJson.aspx";
        }

        public static String ShangpinListByPinYi() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I13_SPQuickSearch.aspx";
        }

        public static String ShangPinPriceRange() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I40_ShangPinPriceRange.aspx";
        }

        public static String XiaoshouRange() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I42_GoodsSaleAmountRange.aspx";
        }

        public static String ShangPinInventoryList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I05_ShangPinInventoryList.aspx";
        }

        public static String ShangPinInventoryListByPinYi() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I13_ShangPinInventoryQuickSearch.aspx";
        }

        /**
         * Resolves to I12_DeleteFixProperty.aspx under NEW_YKC_ENC_URL1. Use that page name, not
         * the getter name, when tracing what the call reaches.
         */
        public static String ChengBenInventoryList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I12_DeleteFixProperty.aspx";
        }

        public static String InStoreDetailList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I03_InStoreDetailList.aspx";
        }

        public static String SupplyListByOrder() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I09_SupplyListByOrder.aspx";
        }

        public static String InsBatch() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I02_InsBatch.aspx";
        }

        public static String InsPanDian() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I05_InsPanDian.aspx";
        }

        /**
         * The monthly, second monthly and yearly report getters all use NEW_YKC_ENC_CHART and
         * differ only in their I26 page names.
         */
        public static String ReportByMonth() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I26_ReportByMonth.aspx";
        }

        public static String ReportByMonth2() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I26_ReportByMonth2.aspx";
        }

        public static String ReportByYear() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I26_ReportByYear.aspx";
        }

        public static String ReportByFinancialStatement() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I50_SZReportBarChart.aspx";
        }

        public static String ReportByFinancialStatementDetail() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I50_SZReportBarChartDetail.aspx";
        }

        public static String XiaoXiZhongXin() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I29_GetCallRecordJ.aspx";
        }

        /**
         * The I27 detail getters all use NEW_YKC_ENC_URL3 and differ only in the page-name suffix.
         */
        public static String ReportBudget() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I27_ReportBudget.aspx";
        }

        public static String ReportDepositDetail() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I27_ReportDepositDetail.aspx";
        }

        public static String ReportCostDetail() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I27_ReportCostDetail.aspx";
        }

        public static String ReportExpensesDetail() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I27_ReportExpensesDetail.aspx";
        }

        public static String ReportDrCostDetail() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I27_ReportDrCostDetail.aspx";
        }

        public static String ReportMateriaDetail() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I27_ReportMateriaDetail.aspx";
        }

        public static String ReportIncomeDetail() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I27_ReportIncomeDetail.aspx";
        }

        public static String ReportLossDetail() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I27_ReportLossDetail.aspx";
        }

        public static String ReportMateriaDateDetail() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I27_ReportMateriaDateDetail.aspx";
        }

        public static String ReportLossDateDetail() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I27_ReportLossDateDetail.aspx";
        }

        /**
         * This method name carries the same I04 prefix as its page name, unlike most getters here;
         * it uses NEW_YKC_ENC_URL1.
         */
        public static String I04_SupplyList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I04_SupplyList.aspx";
        }

        public static String SupplyListNew() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I14_ConditionalSearchSupply.aspx";
        }

        public static String SearchSupplyList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I15_SearchSupplyList.aspx";
        }

        public static String PanDianList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I05_PanDianList.aspx";
        }

        public static String PanDianListNew() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I14_ConditionalSearchPanDian.aspx";
        }

        public static String SupplyDetailList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I04_SupplyDetailList.aspx";
        }

        public static String PanDianDetailList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I05_PanDianDetailList.aspx";
        }

        public static String ChengBenList() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I12_FixPropertyList.aspx";
        }

        public static String ChengBenListNew() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I14_ConditionalFixProperty.aspx";
        }

        /**
         * An .ashx handler under NEW_YKC_ENC_URL3. The CaiWu and CW photo getters further down use
         * I49 .ashx pages in the same base.
         */
        public static String CaiWuListNew() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I49_ShouZhiList.ashx";
        }

        public static String InsSupply() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I04_InsSupply.aspx";
        }

        public static String ValidateSN() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I32_ValidateSN.aspx";
        }

        public static String PrizeRecord() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I32_PrizeRecord.aspx";
        }

        public static String EvaluationList() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I32_EvaluationList.aspx";
        }

        public static String EvaluationItem() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I32_EvaluationItem.aspx";
        }

        public static String EvaluationStatistics() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I32_EvaluationStatistics.aspx";
        }

        public static String EvaluationDetailList() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I32_EvaluationDetailList.aspx";
        }

        public static String ReportOrderByMonth() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I26_ReportOrderByMonth.aspx";
        }

        public static String ReportShowDel() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I35_ReportShowDel.aspx";
        }

        public static String ReportShowFinal() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I35_ReportShowFinal.aspx";
        }

        public static String ReportShowTc() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I35_ReportShowTc.aspx";
        }

        /**
         * Sync_ getters are separate pages next to their plain counterparts;
         * I04_Sync_OrderGoodsHisN2 sits beside I04_OrderGoodsHisN2 under the same base.
         */
        public static String Sync_OrderGoodsHisN2() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I04_Sync_OrderGoodsHisN2.aspx";
        }

        public static String OrderGoodsHis() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I04_OrderGoodsHisN2.aspx";
        }

        /**
         * Reportpaidui1 returns the I37 add page, while Reportpaidui returns the I37 list page.
         * The trailing digit in the getter name is the only thing separating them.
         */
        public static String Reportpaidui1() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I37_AddQueueN2.aspx";
        }

        public static String GetLineUpCode() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I37_RefreshQueueCode.aspx";
        }

        public static String SendQueueNotice() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I37_SendQueueNotice.aspx";
        }

        public static String Reportpaidui() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I37_Listqueue.aspx";
        }

        public static String MaoLiTongJiEr() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I46_DishesGrossMargin.aspx";
        }

        public static String TotalMaoli1() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I46_CategoryGrossMargin.aspx";
        }

        public static String TotalMaoli2() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I46_GoodSGrossMarginByCategory.aspx";
        }

        public static String OrderPayinfo() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I03_OrderPayinfo.aspx";
        }

        public static String Sync_OrderPayinfo() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I03_Sync_OrderPayinfo.aspx";
        }

        /**
         * IsHurry uses NEW_YKC_ENC_URL3 with an I38 page, a different base from HurryPrint's
         * YKC_URL.
         */
        public static String IsHurry() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I38_IsHurry.aspx";
        }

        public static String ChengbenDetail() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I12_FixPropertyDetail.aspx";
        }

        public static String ChengbenType() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I12_FixPropertyTypeList.aspx";
        }

        public static String ChengbenAdd() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I12_InsFixProperty.aspx";
        }

        public static String ChengbenUpdate() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I12_UpdateFixProperty.aspx";
        }

        /**
         * These three type-list getters and CaiWuAdd are .ashx handlers under NEW_YKC_ENC_URL3.
         */
        public static String CaiWuJineType() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I49_ShouZhiJieTypeList.ashx";
        }

        public static String CaiWuLeiXingType() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I49_ShouZhiGongYingList.ashx";
        }

        public static String CaiWuType() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I49_ShouZhiTypeList.ashx";
        }

        public static String CaiWuAdd() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I49_ShouZhiSendItem.ashx";
        }

        public static String FujianGrid() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I39_JXCFoto_List.aspx";
        }

        public static String JXCFoto_Del() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I39_JXCFoto_Del.aspx";
        }

        public static String JXCFoto_Add() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I39_JXCFoto_Add.aspx";
        }

        public static String BaosundanValue() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I41_ReportLossRange.aspx";
        }

        public static String YuancailiaoValue() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I41_ShangPinReportLossRange.aspx";
        }

        public static String BaosunlistValue() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I41_ReportLossRangeDetail.aspx";
        }

        public static String CheckBreakage() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I13_LossReportDetailList.aspx";
        }

        public static String CheckBreakageTotal() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I13_LossReportDetail.aspx";
        }

        /**
         * Returns the same string as InStoreDetailList: NEW_YKC_ENC_URL1 plus
         * I03_InStoreDetailList.aspx.
         */
        public static String ReportRuKuTongJiDetail() {
            return String.valueOf(NEW_YKC_ENC_URL1) + "I03_InStoreDetailList.aspx";
        }

        public static String FujianGridCaiWu() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I49_ShouZhiPhotoList.ashx";
        }

        public static String CWFoto_Del() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I49_ShouZhiPhotoDel.ashx";
        }

        public static String CWFoto_Add() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I49_ShouZhiPhotoSend.ashx";
        }

        /**
         * updateRead and getNotice share the I29 prefix with GetCallRecord and XiaoXiZhongXin, all
         * under NEW_YKC_ENC_URL3.
         */
        public static String updateRead() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I29_SetCallRecordISRead.aspx";
        }

        public static String getNotice() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I29_GetNoRead.aspx";
        }

        public static String OrderFanHis() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I61_GetRollBackOrderHisDetail.aspx";
        }

        public static String Sync_GetRollBackOrderHisDetail() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I61_Sync_GetRollBackOrderHisDetail.aspx";
        }

        public static String MemberOrderList() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I03_MemberOrderList.aspx";
        }

        public static String MemberVerify() {
            return String.valueOf(NEW_YKC_ENC_URL3) + "I22_MemberVerify.aspx";
        }

        /**
         * The remaining getters all use NEW_YKC_ENC_CHART. For host H, OperatingReport yields H +
         * IChart3/I73_DBSync_OperatingReport.aspx.
         */
        public static String ReportGraphCenterIndex() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I64_FinanceStatisticsOverview.aspx";
        }

        public static String OperatingReport() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I73_DBSync_OperatingReport.aspx";
        }

        public static String OrderCountReportForMonth() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I73_DBSync_OrderCountReportForMonth.aspx";
        }

        public static String CostReportForMonth() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I73_DBSync_CostReportForMonth.aspx";
        }

        public static String CostRealReportForMonth() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I73_DBSync_CostRealReportForMonth.aspx";
        }

        /**
         * Cost and CostReal pages come in pairs for month, day range, day and range. Within each
         * pair, the only difference is Real in the page name.
         */
        public static String CostReportForDayRange() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I73_DBSync_CostReportForDayRange.aspx";
        }

        public static String CostRealReportForDayRange() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I73_DBSync_CostRealReportForDayRange.aspx";
        }

        public static String CostReportForDay() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I73_DBSync_CostReportForDay.aspx";
        }

        public static String CostRealReportForDay() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I73_DBSync_CostRealReportForDay.aspx";
        }

        public static String CostReportForRange() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I73_DBSync_CostReportForRange.aspx";
        }

        public static String CostRealReportForRange() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I73_DBSync_CostRealReportForRange.aspx";
        }

        /**
         * The member report getters use I01 pages under NEW_YKC_ENC_CHART. The same I01 prefix
         * appears under NEW_YKC_ENC_URL1 for ReportTotal, so the base, not the prefix, determines
         * the folder.
         */
        public static String ReportMember() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I01_ReportMember.aspx";
        }

        public static String ReportMemberFrequencyForMonth() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I01_ReportMemberFrequencyForMonth.aspx";
        }

        public static String ReportMemberFrequencyForRange() {
            return String.valueOf(NEW_YKC_ENC_CHART) + "I01_ReportMemberFrequencyForRange.aspx";
        }
    }
}
