/*
 * Holds the settings that the rest of the app reads from anywhere: shared print-control state,
 * receipt style and call-up codes, integer print-job types, storage keys, server endpoint
 * builders, and the names, paths and table SQL for the on-device SQLite stores. All members are
 * static, and many String fields are not final, so a reassignment by any caller is seen by the
 * whole process. Endpoint URLs are built in two stages. The host fields in HttpUrl are set first,
 * notifyRefresh then rebuilds the path prefixes from them, and each endpoint method adds its page
 * name to a prefix at call time. CydUrl builds on the same prefix as HttpUrl, so it follows the
 * same refresh.
 */
package com.evradex.model.util;

import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so each value is shared by all callers in the process rather than held
 * per instance.
 */
public final class Ykc_Constant {
    /**
     * Starts empty and lives for the whole process, so an entry put here by one screen is seen by
     * every later reprint until someone removes it. Keys and values are plain strings, so every
     * caller must agree on their format.
     */
    public  static HashMap<String, String> printtag = new HashMap<String,String>();//用来控制补打时打号和不打号
    /**
     * Starts empty and nothing in this class clears it, so an address added here stays listed
     * until a caller removes it or the process ends.
     */
    public static List<String> errIPList = new ArrayList<String>();
    /**
     * Starts false, and nothing in this class resets it, so once set it stays set until some
     * caller clears it.
     */
    public static boolean printFlag = false;

    /**
     * Plain string keys that are not final, so a reassignment is seen by every later reader in the
     * process.
     */
    public static String h5KeyReport = "DataHtml3";
    public static String h5KeyBase = "CloudSystem";
    public static String h5KeyWorkTask = "WorkTask";
    public static String h5KeyWorkTime = "WorkTime";

    /**
     * Style codes are strings, not ints, and the same value can mean different things. FONT_NORMAL
     * and FONT_SIZE_NORMAL are both "0", and FONT_BOLD equals FONT_SIZE_ONE as "1", so a code only
     * has meaning together with the field the caller puts it in.
     */
    public static String FONT_NORMAL = "0";//无样式
    public static String FONT_SIZE_NORMAL = "0";//普通字体 0 其他依次增加1-5倍
    public static String FONT_SIZE_ONE = "1";
    public static String FONT_SIZE_TWO = "2";
    public static String FONT_SIZE_THREE = "3";
    public static String FONT_SIZE_FOUR = "4";
    public static String FONT_SIZE_FIVE = "5";
    public static String FONT_SIZE_SIX = "6";
    public static String FONT_SIZE_SEVEN = "7";
    public static String FONT_BOLD = "1";//加粗
    /**
     * These operation-type codes are final, unlike the style codes above. CALL_ACTION_UP_PART
     * shares "2" with CALL_UP_TWO below even though the two mean different things, so codes from
     * the two groups must not be compared with each other.
     */
    public static final String CALL_ACTION_UP_PART = "2";//叫起操作类型 2为已经打印 标识叫起已打印
    public static final String CALL_ACTION_DOWN_PART = "4";//叫起操作类型 4已经后厨标记出品 标识是否已经出品
    public static final String CALL_UP_ONE = "1";//已打印已叫起
    public static final String CALL_UP_TWO = "2";//暂未打印已叫起
    public static final String CALL_UP_ZERO = "0";//已打印未叫起

    /**
     * Fixed display texts: the first is for when at least one dish is called up, the second for
     * when none is.
     */
    public static final String CALL_UP_INFO = "有叫起菜品，点击查看详情";
    public static final String CALL_UP_NON = "无叫起菜品";
    /**
     * Storage keys. MENU_TYPE, MENU_PART, BRANCH_PART and PRINTER_INFO use the same names as
     * constants in the nested *_Init classes, but those hold SQL statements, while these hold only
     * the bare key text.
     */
    public static String MENU_TYPE = "MENU_TYPE";
    public static String MENU_BASIC_INFO = "MENU_BASIC_INFO";
    public static String MENU_QUICK = "MENU_QUICK";
    public static String MENU_ADVERT = "MENU_ADVERT";
    public static String MENU_PAGE = "MENU_PAGE"; //分页大小
    public static String MENU_SIMPLE_PAGE = "MENU_SIMPLE_PAGE";
    public static String MENU_PART = "MENU_PART";
    public static String BRANCH_PART = "BRANCH_PART";
    public static String PRINTER_INFO = "PRINTER_INFO";
    /**
     * Printer kinds are the strings "80" and "58", while the paper types below are the ints 50 and
     * 32, so a caller that relates one set to the other needs its own mapping.
     */
    public static final String PRINTER_KIND_80 = "80";
    public static final String PRINTER_KIND_58 = "58";
    public static final int PAPER_TYPE_50 = 50;
    public static final int PAPER_TYPE_32 = 32;
    /**
     * 1000 - 1 is computed as an int and then widened, so the stored value is 999.0. Because it is
     * a double, it can be compared with fractional quantities without a cast.
     */
    public static final double Max_MenuNum = 1000 - 1; //最大商品数量，可调
    public static final String TAOCAN_ID = "00000";  //特殊的商品ID，标识商品是属于套餐
    /**
     * Print-job type codes run from 1 to 11 with no gaps or repeats, so a switch can have exactly
     * one case per kind, and a new kind would take 12.
     */
    public static final int ORDER_PAY = 1; // 下单支付
    public static final int RE_ORDER_PAY = 2; // 已点单补打支付
    public static final int CASH_PAY_REPORT = 3; // 当日现结汇总
    public static final int SALE_TYPE_REPORT = 4; // 商品分类销售报表
    public static final int QUIT_TYPE_REPORT = 5; // 退菜分类报表
    public static final int TAKEOUT_ORDER = 6; // 外卖订单
    public static final int RESERVE_ORDER = 7; // 预定单
    public static final int ORDINARY_CONSUM_TYPE = 8; // 普通消费
    public static final int RE_ORDINARY_CONSUM_TYPE = 9; // 已点单补打普通消费
    public static final int TUANGOU_PRINT_TYPE = 10; // 团购
    public static final int CUICAI_TYPE = 11; // 催菜
	/*HTTP接口 网络路径声明*/
    public static final class HttpUrl{
        /*基础URL 域名根路径 IP*/
        public static String YKC_HOST = "";
        /**
         * Each host root starts as an empty string. The prefixes below are computed from these
         * roots when HttpUrl is first loaded, before any host is assigned, so every prefix starts
         * as a bare relative path such as "IGeneral3/" until notifyRefresh runs.
         */
        public static String YKC_HOST_DATA = "";
        public static String YKC_HOST_JXC = "";
        public static String YKC_HOST_MGRURL = "";
        public static String YKC_HOST_SUPERMGRURL = "";
        public static String YKC_HOST_WEIXIN = "";
        public static String YKC_HOST_PAY = "";
        /*拼接URL 根路径重新设置后重新拼接新的url*/
        public static String NEW_YKC_ENC_URL3 = YKC_HOST + "IGeneral3/";//ykc3
        public static String NEW_YKC_ENC_PRINT = YKC_HOST + "IPrint3/";
        public static String YKC_URL_WEIXIN = YKC_HOST_PAY + "Weixin/";
        public static String YKC_URL_ALI = YKC_HOST_PAY + "Alipay/";
        public static String YKC_URL_POS = YKC_HOST_PAY + "EhpsPos/";
        /**
         * Gives the same string that PutInPrintQueue returns, since NEW_YKC_ENC_PRINT is also
         * YKC_HOST plus "IPrint3/". The page name is written out in both places, so editing one
         * does not change the other.
         */
        public static String NEW_PC_URL = YKC_HOST + "IPrint3/I70_PutInPrintQueueN3.aspx";//更新队列的PC
        /**
         * Built on YKC_HOST_DATA rather than YKC_HOST, so the data pages can live on their own
         * host.
         */
        public static String NEW_WEBVIEW_URL = YKC_HOST_DATA +"DataHtml/";
        /**
         * Must run after any host field changes, because it recomputes all seven derived prefixes
         * from the current hosts. Example: with YKC_HOST = "H/" and YKC_HOST_PAY = "P/", it sets
         * NEW_YKC_ENC_URL3 to "H/IGeneral3/" and YKC_URL_ALI to "P/Alipay/". A URL string a caller
         * kept from before the refresh still holds the old host.
         */
        public static void notifyRefresh(){
            // Each assignment reads only host fields, never another prefix, so the order of these
            // lines does not matter. A new prefix field must be added both to its declaration and
            // to this method, or it keeps its load-time value.
            NEW_YKC_ENC_URL3 = YKC_HOST + "IGeneral3/";//ykc3
            NEW_PC_URL = YKC_HOST + "IPrint3/I70_PutInPrintQueueN3.aspx";//更新队列的PC
            NEW_WEBVIEW_URL = YKC_HOST_DATA +"DataHtml/";
            NEW_YKC_ENC_PRINT = YKC_HOST + "IPrint3/";
            YKC_URL_WEIXIN = YKC_HOST_PAY + "Weixin/";
            YKC_URL_ALI = YKC_HOST_PAY + "Alipay/";
            YKC_URL_POS = YKC_HOST_PAY + "EhpsPos/";
        }

        /**
         * Each endpoint method is a getter that joins the current prefix with a page name, and
         * computing this on every call is what lets a later notifyRefresh take effect. Example:
         * after the refresh above this returns "H/IGeneral3/I03_CreateOrder.aspx", while before
         * any refresh it returns the relative "IGeneral3/I03_CreateOrder.aspx".
         */
        public static String CreateTable(){//开台和下单添加
            return NEW_YKC_ENC_URL3 + "I03_CreateOrder.aspx";
        }
        public static String UpdOrder(){//修改订单
            return NEW_YKC_ENC_URL3 + "I06_UpdOrderN3.aspx";
        }
        public static String UpdOrders(){//修改订单
            return NEW_YKC_ENC_URL3 + "I06_UpdOrderAnyN2.aspx";
        }
        public static String UpdOrderTable(){//更改订单台号
            return NEW_YKC_ENC_URL3 + "I06_UpdOrderTable.aspx";
        }
        public static String OrderInfo(){//订单信息
            return NEW_YKC_ENC_URL3 + "I03_OrderInfo.aspx";
        }
        /**
         * The Sync_ methods use the same prefix as their plain counterparts and differ only by the
         * "Sync_" in the page name.
         */
        public static String Sync_OrderInfo(){//订单信息
            return NEW_YKC_ENC_URL3 + "I03_Sync_OrderInfo.aspx";
        }
        public static String getCouponList(){//获取底部卡券
            return NEW_YKC_ENC_URL3 + "I77_GetAllTickets.aspx";
        }
        public static String SendTicketToMember(){//赠送卡券
            return NEW_YKC_ENC_URL3 + "I77_SendTicketToMember.aspx";
        }

        public static String SendOrderGoods(){//订单点餐
            return NEW_YKC_ENC_URL3 + "I04_SendOrderGoodsN9.aspx";
        }

        public static String SendOrderGoodsZeng(){//赠菜
            return NEW_YKC_ENC_URL3 + "I04_SendOrderGoodsZengN3.aspx";
        }
        public static String SendOrderGoodsZhuan(){//转菜
            return NEW_YKC_ENC_URL3 + "I04_SendOrderGoodsZhuanN3.aspx";
        }
        public static String MergeLastEdit(){//合台回转订单
            return NEW_YKC_ENC_URL3 + "I68_MergeLastEdit.aspx";
        }

        public static String SendOrderGoodsWeixin(){//加菜微信
            return NEW_YKC_ENC_URL3 + "I04_SendOrderGoodsWeixin.aspx";
        }
        public static String SendOrderGoodsPlan(){//计划/快速下单
            return NEW_YKC_ENC_URL3 + "I04_SendOrderGoodsPlan4.aspx";
        }

        /**
         * Unlike most methods here, this joins YKC_HOST directly with "pad2/" instead of using a
         * prefix, so it reflects a new host at once, even before notifyRefresh.
         */
        public static String MenuBaseOneList(){//获取商户名称和商户代码
            return YKC_HOST + "pad2/" + "I20_MenuBaseOneList.aspx";
        }

        public static String TableList(){//台号
            return NEW_YKC_ENC_URL3 + "I53_TableListN2.aspx";
        }
        public static String PSPersonList(){//调配点菜员
            return NEW_YKC_ENC_URL3 + "I53_PSPersonList.aspx";
        }
        /**
         * SceneList and SceneListHis use the I05_Scene pages, while PopSceneList, the DangKou
         * methods and ListChuli use the I05_GoodsPort pages.
         */
        public static String SceneList(){//叫起列表
            return NEW_YKC_ENC_URL3 + "I05_SceneList.aspx";
        }
        public static String ListChuli(){//已处理
            return NEW_YKC_ENC_URL3 + "I05_GoodsPortHandle.aspx";
        }
        public static String SceneListHis(){//历史叫起列表
            return NEW_YKC_ENC_URL3 + "I05_SceneListHis.aspx";
        }
        /**
         * Returns exactly the same URL as PopSceneList. The two methods are separate, so renaming
         * the page in one does not change the other.
         */
        public static String DangKouListChuli(){//已处理
            return NEW_YKC_ENC_URL3 + "I05_GoodsPortList.aspx";
        }
        /**
         * Same URL as PopSceneListHis, and likewise kept separately.
         */
        public static String DangKouSceneListHis(){//历史叫起列表
            return NEW_YKC_ENC_URL3 + "I05_GoodsPortListHisN2.aspx";
        }
        public static String PopSceneList(){//叫起列表
            return NEW_YKC_ENC_URL3 + "I05_GoodsPortList.aspx";
        }
        public static String PopSceneListHis(){//历史叫起列表
            return NEW_YKC_ENC_URL3 + "I05_GoodsPortListHisN2.aspx";
        }
        //订单列表
        public static String OrderGoodsCol(){
            // OrderGoodsCol and OrderGoodsColN2 both return the "I04_OrderGoodsColN2.aspx"
            // address.
            return NEW_YKC_ENC_URL3 + "I04_OrderGoodsColN2.aspx";
        }
        public static String OrderGoodsColN2(){
            return NEW_YKC_ENC_URL3 + "I04_OrderGoodsColN2.aspx";
        }
        public static String Sync_OrderGoodsColN2(){
            return NEW_YKC_ENC_URL3 + "I04_Sync_OrderGoodsColN2.aspx";
        }
        public static String OrderGoodsCol2(){//订单列表
            return NEW_YKC_ENC_URL3 + "I04_OrderGoodsCol2.aspx";
        }

        public static String OrderGoodsColPlan(){//取订单点菜纪录_计划点菜(新)
            return NEW_YKC_ENC_URL3 + "I04_OrderGoodsColPlanN2.aspx";
        }
        public static String Sync_OrderGoodsColPlanN2(){//取订单点菜纪录_计划点菜(新)
            return NEW_YKC_ENC_URL3 + "I04_Sync_OrderGoodsColPlanN2.aspx";
        }

        public static String OrderGoodsHis(){//历史订单
            return NEW_YKC_ENC_URL3 + "I04_OrderGoodsHisN2.aspx";
        }
        //预定
        public static String BookList(){//预定单
            return NEW_YKC_ENC_URL3 + "I05_BookList.aspx";
        }
        public static String BookListTimelimit(){//预定单
            return NEW_YKC_ENC_URL3 + "I05_BookListTimelimit.aspx";
        }
        public static String BookListHis(){//历史预定单
            return NEW_YKC_ENC_URL3 + "I05_BookListHis.aspx";
        }

        //外卖
        public static String TakeoutList(){//外卖单
            return NEW_YKC_ENC_URL3 + "I05_TakeoutList.aspx";
        }
        public static String TakeoutListSending(){//配送中外卖单
            return NEW_YKC_ENC_URL3 + "I05_TakeoutListSending.aspx";
        }
        public static String TakeoutListHis(){//历史外卖单
            return NEW_YKC_ENC_URL3 + "I05_TakeoutListHis.aspx";
        }

        public static String SearchOrder(){//搜索订单
            return NEW_YKC_ENC_URL3 + "I72_SearchOrder.aspx";
        }
        public static String ItemCount(){//未处理红点上显示叫起的订单数量和预定单数量
            return NEW_YKC_ENC_URL3 + "I05_ItemCount.aspx";
        }

        public static String DelOrder(){//购物车减号
            return NEW_YKC_ENC_URL3 + "I06_DelOrder.aspx";
        }

        public static String TuiOrder(){//售后申请
            return NEW_YKC_ENC_URL3 + "I07_TuiOrder.aspx";
        }

        public static String ChangePayAmount(){//退款申请备注
            return NEW_YKC_ENC_URL3 + "I06_ChangePayAmountN3.aspx";
        }

        public static String ZhengZhuoJiaoQi(){//正桌交漆
            return NEW_YKC_ENC_URL3 + "I51_SetOrderFullWait.aspx";
        }

        public static String TakeoutSend(){//外卖单配送员配送完毕
            return NEW_YKC_ENC_URL3 + "I06_TakeoutSend.aspx";
        }

        public static String BranchVerify(){//外卖单处理
            return NEW_YKC_ENC_URL3 + "I06_BranchVerify.aspx";
        }

        public static String ConvertOrder(){//外卖单外卖确认
            return NEW_YKC_ENC_URL3 + "I06_ConvertOrder.aspx";
        }

        public static String WaiterLogin(){//服务员登录
            return NEW_YKC_ENC_URL3 + "I07_WaiterLogin.aspx";
        }

        public static String ChangeWaiterPasswd(){//服务员修改密码
            return NEW_YKC_ENC_URL3 + "I08_ChangeWaiterPasswd.aspx";
        }

        /**
         * From here, print-related pages use NEW_YKC_ENC_PRINT, which is YKC_HOST plus "IPrint3/",
         * instead of the general prefix.
         */
        public static String GoodsPort(){//呼叫厨房和选择前台打印机调用
            return NEW_YKC_ENC_PRINT + "I01_GoodsPort.aspx";
        }

        /**
         * The four print-queue pages (queue, history, errors, state update) share the print
         * prefix, so they all switch host together on a refresh.
         */
        public static String GetPrintQueue(){
            return NEW_YKC_ENC_PRINT + "I70_GetPrintQueueAuto.aspx";
        }
        public static String GetPrintQueueAutoHis(){
            return NEW_YKC_ENC_PRINT + "I70_GetPrintQueueAutoHis.aspx";
        }
        public static String GetPrintQueueError(){
            return NEW_YKC_ENC_PRINT + "I70_GetPrintQueueError.aspx";
        }
        public static String SetPrintQueueState(){
            return NEW_YKC_ENC_PRINT + "I70_SetPrintQueueState3.aspx";
        }
        public static String BranchPart(){//品牌设置
            return NEW_YKC_ENC_PRINT + "I01_BranchPart.aspx";
        }

        public static String PrintGet(){//获取打印机列表
            return NEW_YKC_ENC_PRINT + "I08_PrintGet.aspx";
        }

        public static String PrintGetAll(){//Page打印机列表
            return NEW_YKC_ENC_PRINT + "I08_PrintGetAll.aspx";
        }

        public static String PrintSetIns(){//新增打印机
            return NEW_YKC_ENC_PRINT + "I08_PrintSetIns.aspx";
        }

        public static String PrintSetUpd(){//更新打印机
            return NEW_YKC_ENC_PRINT + "I08_PrintSetUpd.aspx";
        }

        public static String PrintSetDel(){//删除打印机
            return NEW_YKC_ENC_PRINT + "I08_PrintSetDel.aspx";
        }

        public static String GetMemberidFromAccount(){//搜索会员
            return NEW_YKC_ENC_URL3 + "I22_GetMemberidFromAccount.aspx";
        }

        public static String MemberReg(){
            return NEW_YKC_ENC_URL3 + "I01_MemberReg.aspx";
        }

        public static String OrderGetMemberidFromAccount(){//绑定到会员标识
            return NEW_YKC_ENC_URL3 + "I06_UpdOrderMemberID.aspx";
        }

        public static String BookingGoodsList(){//选择的不可预订资料
            return NEW_YKC_ENC_URL3 + "I10_BookingGoodsList.aspx";
        }

        public static String DelDianCai(){//删除点菜记录
            return NEW_YKC_ENC_URL3 + "I10_DelDianCai.aspx";
        }

        public static String ETicketCheckPoint(){//验票
            return NEW_YKC_ENC_URL3 + "I72_ETicketCheckPoint.aspx";
        }

        /**
         * The revision suffixes such as N5 and N6 are part of each page name, so pointing at a
         * different revision means editing the string in that one method.
         */
        public static String CalcCashCouponEticket(){//输入现金预付卡的面额值，返回卡可抵扣金额。
            return NEW_YKC_ENC_URL3 + "I65_CalcCashCouponEticketN5.aspx";
        }

        public static String GetRealCardInfo(){//获取充值卡规则
            return NEW_YKC_ENC_URL3 + "I34_GetRealCardInfo.aspx";
        }

        public static String GetRealCardValidCode(){//充值卡支付获取验证码
            return NEW_YKC_ENC_URL3 + "I34_GetRealCardValidCode.aspx";
        }

        public static String GetRealCardValid(){//充值卡支付验证
            return NEW_YKC_ENC_URL3 + "I34_GetRealCardValid.aspx";
        }

        public static String getSearchNoPya(){//查询未支付订单
            return NEW_YKC_ENC_URL3 + "I72_SearchOrderByNonAnyPay.aspx";
        }

        public static String getSearchPya(){//支付订单列表
            return NEW_YKC_ENC_URL3 + "I72_SearchOrderByAnyPay.aspx";
        }

        public static String getLastTime(){//最后一次修改时间
            return NEW_YKC_ENC_URL3 + "I03_OrderLastStampN2.aspx";
        }

        public static String getPresentPay(){//满额优惠是否存在查询
            return NEW_YKC_ENC_URL3 + "I74_GetPresentPayInfo.aspx";
        }

        public static String getBufapiao(){//补发票
            return NEW_YKC_ENC_URL3 + "I12_SetOrderTicket.aspx";
        }

        public static String BeforeCouponSet(){//买单前使用卡券
            return NEW_YKC_ENC_URL3 + "I76_BeforeCouponSet.aspx";
        }

        public static String BeforeCouponCancel(){//买单前取消卡券
            return NEW_YKC_ENC_URL3 + "I76_BeforeCouponCancel.aspx";
        }

        public static String BeforeCouponGet(){//获取所有卡券
            return NEW_YKC_ENC_URL3 + "I76_BeforeCouponGet.aspx";
        }

        public static String BeforePaySet(){//提交支付
            return NEW_YKC_ENC_URL3 + "I76_BeforePaySet.aspx";
        }

        public static String BeforePayGet(){//获取支付
            return NEW_YKC_ENC_URL3 + "I76_BeforePayGet.aspx";
        }

        public static String GetCaiPuVersion(){//取菜谱版本号
            return NEW_YKC_ENC_URL3 + "I45_GoodsTimeStamp.aspx";
        }

        public static String getCalConpon(){//优惠券计算
            return NEW_YKC_ENC_URL3 + "I65_CalcCouponN5.aspx";
        }

        public static String getOrderPrice(){//优惠券，品牌专用券，电子劵
            return NEW_YKC_ENC_URL3 + "I65_CalcCoupon_CashCoupon_EticketN6.aspx";
        }

        public static String getGetCouponListXC(){//获取已使用现场券
            return NEW_YKC_ENC_URL3 + "I11_CouponAvailListMemberXC.aspx";
        }

        public static String getCouponAvailListXC(){//新密码模式下场景券
            return NEW_YKC_ENC_URL3 + "I11_CouponAvailListScene.aspx";
        }

        public static String CouponAvailListScene2(){//场景券，批次码
            return NEW_YKC_ENC_URL3 + "I11_CouponAvailListScene2.aspx";
        }

        public static String getCouponAvailListMemberXCN2(){//获取会员现场券
            return NEW_YKC_ENC_URL3 + "I11_CouponAvailListMemberXCN2.aspx";
        }

        public static String CardLevelSaleList(){//查询会员已经领取的卡片权益 或购买列表
            return NEW_YKC_ENC_URL3 + "I73_CardLevelSaleList.aspx";
        }

        public static String CardLevelSaleDetail(){//もっと見る
            return NEW_YKC_ENC_URL3 + "I73_CardLevelSaleDetail.aspx";
        }

        public static String PresentNotice(){//会员卡权益变更通知
            return NEW_YKC_ENC_URL3 + "I73_PresentNotice.aspx";
        }

        public static String Presentexec(){//会员卡权益领取或购买
            return NEW_YKC_ENC_URL3 + "I73_Presentexec.aspx";
        }

        public static String getCouponCalcPriceN3(){//现金劵
            return NEW_YKC_ENC_URL3 + "I65_CalcCashCouponN5.aspx";
        }

        public static String getPayTypeOtherList(){//获取卡券支付方式
            return NEW_YKC_ENC_URL3 + "I11_CouponAvailListPay.aspx";
        }

        public static String getChuzhika(){//微信或支付宝的付款二维码
            return NEW_YKC_ENC_URL3 + "I34_GetSafetyPayCode.aspx";
        }

        public static String getpayOrder(){//买单接口
            return NEW_YKC_ENC_URL3 + "I12_PayOrderN10.aspx";
        }

        public static String BranchLoginCheck(){//账户类型
            return NEW_YKC_ENC_URL3 + "I55_WaiterLogin.aspx";
        }
        /**
         * Like MenuBaseOneList, this joins YKC_HOST directly and does not wait for notifyRefresh.
         * It targets an .ashx handler under "JHLife/" rather than an .aspx page.
         */
        public static String test(){
            return YKC_HOST + "JHLife/Handler2.ashx";
        }

        public static String PringNew(){//点菜和点菜打印合并
            return NEW_YKC_ENC_PRINT + "I13_PrintN3Xia3.aspx";
        }
        public static String PringUpdate(){//是否只追菜品
            return NEW_YKC_ENC_PRINT + "I13_PrintN3XiaEdit2.aspx";
        }

        public static String PringPay(){//补打结账单
            return NEW_YKC_ENC_PRINT + "I13_PrintJieN4.aspx";
        }

        public static String PrintReWithoutYi(){//补打非已点单
            return NEW_YKC_ENC_PRINT + "I13_PrintN3XiaRepaint.aspx";
        }

        public static String OrderRollBack(){//作废以实付金额回退
            return NEW_YKC_ENC_URL3 + "I57_OrderRollBack.aspx";
        }

        /**
         * These pages sit under YKC_URL_WEIXIN, which is built from YKC_HOST_PAY. If notifyRefresh
         * runs while YKC_HOST_PAY is still empty, they resolve to the relative "Weixin/..." form
         * even when YKC_HOST is set.
         */
        public static String WeixinPay(){//微信创建交易单
            return YKC_URL_WEIXIN + "I00_WeiXinPayCreateAndPayN2.aspx";
        }

        public static String WeiXinPayOKReg(){//微信支付完成后提交
            return YKC_URL_WEIXIN + "I00_WeiXinPayOKReg.aspx";
        }

        public static String Weixinresult(){//微信支付结果
            return YKC_URL_WEIXIN + "I00_WeiXinQueryOrderN2.aspx";
        }

        /**
         * Although its page name is in the I57_ family, this uses the Weixin prefix, so it follows
         * YKC_HOST_PAY and not YKC_HOST.
         */
        public static String SetOfflinePayAmount(){//参数更新
            return YKC_URL_WEIXIN + "I57_SetOfflinePayAmount.aspx";
        }

        public static String WeiXinCancelOrder(){//微信取消交易
            return YKC_URL_WEIXIN + "I00_WeiXinCancelOrder.aspx";
        }

        /**
         * The POS pages use YKC_URL_POS, the "EhpsPos/" prefix on YKC_HOST_PAY, so the create,
         * pay, query and cancel steps all share one host.
         */
        public static String CreatePayCode(){//POS收款编码生成
            return YKC_URL_POS + "I00_CreatePayCode.aspx";
        }

        public static String EhpsPosPay(){//POS支付
            return YKC_URL_POS + "I00_PayCreateAndPay.aspx";
        }

        public static String EhpsPosPayresult(){//POS查询支付结果
            return YKC_URL_POS + "I00_QueryOrder.aspx";
        }

        public static String EhpsPosCancelOrder(){//POS取消支付
            return YKC_URL_POS + "I00_CancelOrder.aspx";
        }

        /**
         * The Alipay pages use YKC_URL_ALI, which also sits on YKC_HOST_PAY.
         */
        public static String AliPay(){//支付创建和支付
            return YKC_URL_ALI + "I00_AlipayCreateAndPayN2.aspx";
        }

        public static String AliPayresult(){//阿里支付结果
            return YKC_URL_ALI + "I00_AlipayQueryOrderN2.aspx";
        }

        public static String AlipayOKReg(){//阿里登记支付成果
            return YKC_URL_ALI + "I00_AlipayOKReg.aspx";
        }

        public static String AlipayCancelOrder(){//阿里失败的回调（取消收款使用）
            return YKC_URL_ALI + "I00_AlipayCancelOrder.aspx";
        }

        /**
         * Back to the general prefix on YKC_HOST for the order and coupon pages.
         */
        public static String OrderPayinfo(){//支付金额的支付方式等
            return NEW_YKC_ENC_URL3 + "I03_OrderPayinfo.aspx";
        }

        public static String CouponCalcPrice(){//现金抵扣券
            return NEW_YKC_ENC_URL3 + "I14_CouponCalcPrice.aspx";
        }

        public static String SetYDCoupon(){//计算押点抵扣现金
            return NEW_YKC_ENC_URL3 + "I14_SetYDCoupon.aspx";
        }

        public static String WaitUpPrint(){
            return NEW_YKC_ENC_PRINT + "I13_PrintN2wait.aspx";
        }

        /**
         * After notifyRefresh this resolves to the same address as NEW_PC_URL. Before that, both
         * are the relative "IPrint3/I70_PutInPrintQueueN3.aspx".
         */
        public static String PutInPrintQueue(){//添加到打印列表
            return NEW_YKC_ENC_PRINT + "I70_PutInPrintQueueN3.aspx";
        }

        public static String UpdBranchDeviceCode(){//绑定设备码
            return NEW_YKC_ENC_URL3 + "I66_UpdBranchDeviceCode.aspx";
        }

        public static String WakeUpPrint(){//后台自动打印
            return NEW_YKC_ENC_PRINT + "I13_PrintN2Wakeup.aspx";
        }

        public static String PrintReportGoodsType(){//打印菜品类别报表
            return NEW_YKC_ENC_PRINT + "I63_PrintReportGoodsType.aspx";
        }

        //转台处理【打印】
        public static String PrintN2Xia2ForTransTable(){//点菜处理
            // All three table-transfer print pages here use the print prefix.
            return NEW_YKC_ENC_PRINT + "I13_PrintN2Xia2ForTransTable.aspx";
        }
        public static String PrintN2XiaRepaintBefore(){//转台前打印
            return NEW_YKC_ENC_PRINT + "I13_PrintN2XiaRepaintBeforeN2.aspx";
        }
        public static String PrintN2XiaRepaintZong(){//转台总单
            return NEW_YKC_ENC_PRINT + "I13_PrintN2XiaRepaintZong.aspx";
        }

        public static String CallPlate(){//快速呼叫传菜
            return NEW_YKC_ENC_URL3 + "I54_BranchConfigVar.aspx";
        }
        public static String TableDetail(){
            return NEW_YKC_ENC_URL3 + "I66_TVTableDetail.aspx";
        }
        public static String HUACAIWithTable(){
            return NEW_YKC_ENC_URL3 + "I66_TVHUACAIWithTable.aspx";
        }
        public static String MEMBER_COUPONCALC(){
            return NEW_YKC_ENC_URL3 + "I65_CalcMemberPriceCouponN5.aspx";
        }
        public static String CalcMemberPriceToCoupon(){//会员结算优惠
            return NEW_YKC_ENC_URL3 + "I65_CalcMemberPriceToCouponN5.aspx";
        }
        public static String LastOrderStamp(){// 桌台信息最后一次修改时间
            return NEW_YKC_ENC_URL3 + "I53_LastOrderStamp.aspx";
        }
        public static String TableListN3(){// 获取台桌信息
            return NEW_YKC_ENC_URL3 + "I53_TableListN3.aspx";
        }
        public static String SetSelloutStatus(){// 切换沽清状态
            return NEW_YKC_ENC_URL3 + "I67_SetSelloutStatus.aspx";
        }
        public static String CancelSellout(){// 取消菜品沽清
            return NEW_YKC_ENC_URL3 + "I69_CancelSellout.aspx";
        }
        /**
         * These merge pages share the I68_ family with MergeLastEdit further up, and all use the
         * general prefix.
         */
        public static String MergeOrderList(){// 待合单列表
            return NEW_YKC_ENC_URL3 + "I68_MergeOrderList.aspx";
        }
        public static String MergeRemoveMain(){// 移除主单
            return NEW_YKC_ENC_URL3 + "I68_MergeRemoveMain.aspx";
        }
        public static String MergeRemoveMin(){// 移除副单
            return NEW_YKC_ENC_URL3 + "I68_MergeRemoveMin.aspx";
        }
        public static String MergeOrderByCode(){// 查询副单并生成合单
            return NEW_YKC_ENC_URL3 + "I68_MergeOrderByCode.aspx";
        }
        public static String MergeOrderAct(){// 合单
            return NEW_YKC_ENC_URL3 + "I68_MergeOrderAct.aspx";
        }
        //获取url的基础地址 获取重定向地址
        /** The host that lists the servers (I75_getRedirectBase); a run may point it elsewhere. */
        public static String YKC_HOST_REDIRECT = "http://webservice.example/";
        public static String GetRedirectBase(){
            // Built on YKC_HOST_REDIRECT, not on YKC_HOST: it can be called before any host is set,
            // and notifyRefresh does not change it.
            return YKC_HOST_REDIRECT + "IGeneral3/I75_getRedirectBase.aspx";
        }
        /**
         * These plan variants match SendOrderGoodsZeng and SendOrderGoodsZhuan but point to the
         * Plan...N3 pages.
         */
        public static String zengPlan(){//赠菜计划新增接口
            return NEW_YKC_ENC_URL3 + "I04_SendOrderGoodsPlanZengN3.aspx";
        }
        public static String zhuanPlan(){//转菜计划新增接口
            return NEW_YKC_ENC_URL3 + "I04_SendOrderGoodsPlanZhuanN3.aspx";
        }

        public static String PackageUpd(){// 修改套餐
            return NEW_YKC_ENC_URL3 + "I16_PackageUpd.aspx";
        }
    }
    /**
     * Four more general-prefix endpoints kept in their own class. Reading HttpUrl.NEW_YKC_ENC_URL3
     * loads HttpUrl if it has not been loaded yet, so these also return relative paths until
     * notifyRefresh has run.
     */
    public static final class CydUrl{
        public static String getMenuAll (){
            return HttpUrl.NEW_YKC_ENC_URL3 + "I01_GoodsSuiteInfo.aspx";
        }
        public static String getFuwuMoney(){
            return HttpUrl.NEW_YKC_ENC_URL3 + "I66_GobalBranchInfo.aspx";
        }
        public static String getADPic(){
            return HttpUrl.NEW_YKC_ENC_URL3 + "I79_ADPicList.aspx";
        }
        public static String getPower(){
            return HttpUrl.NEW_YKC_ENC_URL3 + "I66_GobalWaiterInfo.aspx";
        }
    }
    //常量
    public static final class YKC_Init {
        public static int YKC_TAG = 0;
        /**
         * The port is kept as a string, so a caller that needs a number must parse it; "9100"
         * parses without error.
         */
        public static String PRINT_PORT = "9100";
    }

    /**
     * Settings for local storage under the YkcCash name: preference keys, database file names,
     * table SQL, and folder names.
     */
    public static final class YKC_Cash_Init {
        /**
         * YKC_NAME and MERCHANT_NAME are not final, unlike the other keys in this class, so they
         * can be reassigned at run time.
         */
        public static String YKC_NAME = "YkcCash";
        public static String MERCHANT_NAME = "MERCHANT_NAME";
        public static final String LOGIN_NAME = "LOGIN_NAME";
        public static final String MERCHANT_ID = "MERCHANT_ID";
        public static final String LOGIN_NICKNAME = "LOGIN_NICKNAME";
        public static final String SUBBRANCH_NAME = "SUBBRANCH_NAME";
        //数据库名称
        public static final String DB_NAME = "Ykc_Cash_DB";
        /**
         * DB_NAME and DB_EXTERNAL_NAME are different file names, so the internal and external
         * databases cannot overwrite each other.
         */
        public static final String DB_EXTERNAL_NAME = "YkcCashDB";
        public static final String NOW_MERCHANT = "thum.db"; // 商户
        /**
         * Every statement uses CREATE TABLE IF NOT EXISTS, so it can run on each open without
         * failing on a table that already exists. It never alters an existing table, so a column
         * added here will not appear on devices that already have the table.
         */
        public static final String MENU_PART = "CREATE TABLE IF NOT EXISTS MENU_PART(MPart_ID TEXT,MPart_Name TEXT)";
        public static final String BRANCH_PART = "CREATE TABLE IF NOT EXISTS BRANCH_PART(BPart_ID TEXT,BPart_Name TEXT)";
        /**
         * This statement creates a table named VIDEOLIST with an autoincrement integer ID, and
         * every other column is TEXT.
         */
        public static final String MENU_TYPE = "CREATE TABLE IF NOT EXISTS VIDEOLIST(ID integer primary key autoincrement,IP TEXT, POST TEXT,VIDEONAME TEXT,USERNO TEXT,PASSWORD TEXT)";
        public static final String MENU_COVER_INFO = "CREATE TABLE IF NOT EXISTS MENU_COVER_INFO(Cover_Pic TEXT,Cover_ImgUrl TEXT)";
        public static final String ADVERT_INFO = "CREATE TABLE IF NOT EXISTS MENU_ADVERT(Adv_ID TEXT,Adv_PicPath TEXT,Adv_Label TEXT,Adv_AtPage TEXT,Adv_Size2 TEXT,Adv_Size1 TEXT,Adv_Thumb TEXT,Adv_Type TEXT)";
        /**
         * All nine PRINTER_INFO columns are TEXT, the count columns included, so numeric values
         * must be converted when they are written or read.
         */
        public static final String PRINTER_INFO = "CREATE TABLE IF NOT EXISTS PRINTER_INFO(Print_ID TEXT,Print_IP TEXT,Print_Part TEXT,Menu_Flag TEXT,DianCai_Count TEXT,MCollect TEXT,JieSuan_Count TEXT,CuXiao_Count TEXT,PRINTER_INFO TEXT)";
        public static final String MENU_ALBUM_PATH = "/MenuImages/";
        public static final String MENU_ACTIVITY_PATH = "/PromotionImages/";
        /**
         * Evaluated once, when this class is first used: it is the external storage root at that
         * moment plus "/YKCCashAppData/". A later change of storage root does not update it.
         */
        public static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/YKCCashAppData/";
        public static final String SDCARDXMLNAME = "/DataInfo/ykcPadInfo";
        public static final String SDCARDXMLPATH = "/DataInfo/";
        public static final String SDCARDDBPATH = "/DBInfo/";
        /**
         * Built from ALBUM_PATH at class load, so the log folder always sits inside that data
         * folder.
         */
        public static final String CRASH_PATH = ALBUM_PATH +"/YKCLogData/";
        //数据库版本
        public static final int DB_VERSION = 1;
    }

    /**
     * The same kind of settings for the YkcMytip stores, with fewer entries.
     */
    public static final class YKC_Mytip_Init {
        public static String YKC_NAME = "YkcMytip";
        /**
         * DB_SD_PATH and ALBUM_PATH name the same "/YkcMytipAppData/" folder. The first is a
         * relative path, and the second is joined to the external storage root.
         */
        public static String DB_SD_PATH = "/YkcMytipAppData/";
        //数据库名称
        public static String DB_NAME = "YkcMytip_DB";
        //数据库版本
        public static final int DB_VERSION = 1;
        /**
         * The same VIDEOLIST statement as YKC_Cash_Init.MENU_TYPE, so both create an identical
         * table.
         */
        public static final String MENU_TYPE = "CREATE TABLE IF NOT EXISTS VIDEOLIST(ID integer primary key autoincrement,IP TEXT, POST TEXT,VIDEONAME TEXT,USERNO TEXT,PASSWORD TEXT)";
        /**
         * Creates ROOM_INFO, keyed by an autoincrement integer ROOM_ID, with TEXT for every other
         * column.
         */
        public static final String MY_COLLECTION = "CREATE TABLE IF NOT EXISTS ROOM_INFO(ROOM_ID integer primary key autoincrement, ROOM_USER TEXT,ROOM_PWD TEXT,ROOM_NAME TEXT,USERNO TEXT,PWD TEXT)";
        public static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/YkcMytipAppData/";
        public static final String CRASH_PATH = ALBUM_PATH +"/YKCLogData/";
        /**
         * Not final, and different from DB_NAME, so the external copy has its own file name.
         */
        public static String DB_EXTERNAL_NAME_NEW = "YkMytipDBNew";
    }
    /**
     * Matches YKC_Cash_Init except for YKC_NAME, the two database names and the ALBUM_PATH folder,
     * and it has no MENU_TYPE statement. The SQL is written out separately in each class, so a
     * change to one class does not reach the other.
     */
    public static final class YKC_PAD_Init {
        public static String YKC_NAME = "YkcPAD";
        public static String MERCHANT_NAME = "MERCHANT_NAME";
        public static final String LOGIN_NAME = "LOGIN_NAME";
        public static final String MERCHANT_ID = "MERCHANT_ID";
        public static final String LOGIN_NICKNAME = "LOGIN_NICKNAME";
        public static final String SUBBRANCH_NAME = "SUBBRANCH_NAME";
        //数据库名称
        public static final String DB_NAME = "YKC_PAD_DB";
        public static final String DB_EXTERNAL_NAME = "YKCExternalDB";
        public static final String NOW_MERCHANT = "thum.db"; // 商户
        public static final String MENU_PART = "CREATE TABLE IF NOT EXISTS MENU_PART(MPart_ID TEXT,MPart_Name TEXT)";
        public static final String BRANCH_PART = "CREATE TABLE IF NOT EXISTS BRANCH_PART(BPart_ID TEXT,BPart_Name TEXT)";
        public static final String MENU_COVER_INFO = "CREATE TABLE IF NOT EXISTS MENU_COVER_INFO(Cover_Pic TEXT,Cover_ImgUrl TEXT)";
        public static final String ADVERT_INFO = "CREATE TABLE IF NOT EXISTS MENU_ADVERT(Adv_ID TEXT,Adv_PicPath TEXT,Adv_Label TEXT,Adv_AtPage TEXT,Adv_Size2 TEXT,Adv_Size1 TEXT,Adv_Thumb TEXT,Adv_Type TEXT)";
        public static final String PRINTER_INFO = "CREATE TABLE IF NOT EXISTS PRINTER_INFO(Print_ID TEXT,Print_IP TEXT,Print_Part TEXT,Menu_Flag TEXT,DianCai_Count TEXT,MCollect TEXT,JieSuan_Count TEXT,CuXiao_Count TEXT,PRINTER_INFO TEXT)";
        public static final String MENU_ALBUM_PATH = "/MenuImages/";
        public static final String MENU_ACTIVITY_PATH = "/PromotionImages/";
        /**
         * Resolved from external storage when this class loads, giving a folder separate from the
         * YkcCash one. CRASH_PATH below therefore follows this folder.
         */
        public static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/YKCPadIIAppData/";
        public static final String SDCARDXMLNAME = "/DataInfo/ykcPadInfo";
        public static final String SDCARDXMLPATH = "/DataInfo/";
        public static final String SDCARDDBPATH = "/DBInfo/";
        public static final String CRASH_PATH = ALBUM_PATH +"/YKCLogData/";
        //数据库版本
        public static final int DB_VERSION = 1;
    }
}
