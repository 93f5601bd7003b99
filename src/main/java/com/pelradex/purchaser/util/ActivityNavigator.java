/*
 * Central launcher for the app's screens. Each static method builds an explicit Intent for one
 * Activity and attaches its arguments as extras under a small shared set of keys ("_data",
 * "_type", "_mode", "_extend", "_url"). It then starts the screen with startActivity, or, in the
 * ForResult variants, with startActivityForResult so the caller's onActivityResult receives the
 * outcome. The web-view helpers all go through startWebViewActivity, and openWebViewByCode first
 * turns a numeric code into a path and a mode. No state is kept between calls, and dialPhone uses
 * an implicit action instead of a target class.
 */
package com.pelradex.purchaser.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.activity.AccountManageActivity;
import com.pelradex.purchaser.activity.AddOrderActivity;
import com.pelradex.purchaser.activity.AddPayPasswordActivity;
import com.pelradex.purchaser.activity.AlterPasswordActivity;
import com.pelradex.purchaser.activity.AlterPayPasswordActivity;
import com.pelradex.purchaser.activity.AuditStatusActivity;
import com.pelradex.purchaser.activity.CollectionListActivity;
import com.pelradex.purchaser.activity.CompanyManageActivity;
import com.pelradex.purchaser.activity.EditRecAddressActivity;
import com.pelradex.purchaser.activity.ForgetPasswordActivity;
import com.pelradex.purchaser.activity.ForgetPayPasswordActivity;
import com.pelradex.purchaser.activity.GoodsDetailsActivity;
import com.pelradex.purchaser.activity.HelpCentreActivity;
import com.pelradex.purchaser.activity.InvoiceInfoAbnormalActivity;
import com.pelradex.purchaser.activity.InvoiceInfoActivity;
import com.pelradex.purchaser.activity.InvoiceManageActivity;
import com.pelradex.purchaser.activity.LoginActivity;
import com.pelradex.purchaser.activity.LogisticsModelActivity;
import com.pelradex.purchaser.activity.MainNewActivity;
import com.pelradex.purchaser.activity.MineAccountActivity;
import com.pelradex.purchaser.activity.OrderDetailsActivity;
import com.pelradex.purchaser.activity.OrderListActivity;
import com.pelradex.purchaser.activity.PerfectCompanyActivity;
import com.pelradex.purchaser.activity.ReceiverAddressActivity;
import com.pelradex.purchaser.activity.RegisterActivity;
import com.pelradex.purchaser.activity.SafetySettingActivity;
import com.pelradex.purchaser.activity.SelectReceiverAddressActivity;
import com.pelradex.purchaser.activity.StoreDetailsActivity;
import com.pelradex.purchaser.activity.TransactionDetailsActivity;
import com.pelradex.purchaser.activity.WebViewActivity;

/**
 * 活动导航(启动活动的对象)
 */
public class ActivityNavigator {
    /**
     * 启动登录界面
     * @param context 应用程序上下文
     * @param mode 登录界面模式
     */
    public static void startLoginActivity(Context context, String mode) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP means that if a LoginActivity is already in the task, every
        // activity above it is finished and that instance comes to the front instead of a
        // duplicate being stacked; most launchers here add the same flag. FLAG_ACTIVITY_NEW_TASK
        // is not added, so the context must be an Activity, because starting an activity from a
        // non-Activity context without that flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The login screen gets its mode as a String under "_mode".
        intent.putExtra("_mode", mode);
        context.startActivity(intent);
    }

    /**
     * 启动忘记密码界面
     * @param context 应用程序上下文
     */
    public static void startForgetPasswordActivity(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动注册界面
     * @param context 应用程序上下文
     */
    public static void startRegisterActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动完善公司信息界面
     * @param context 应用程序上下文
     * @param key 公司信息详情
     * @param flag 类型标记
     * @param beforeLogin 扩展标记
     */
    public static void startPerfectCompanyActivity(Context context, String key, boolean flag, boolean beforeLogin) {
        Intent intent = new Intent(context, PerfectCompanyActivity.class);
        intent.putExtra("_data", key);
        // The "_type" key carries different value types across this class: a boolean here and in
        // startMainNewActivity, an int for invoice info, order creation and receiver addresses,
        // and a String for goods and store details. Each receiving Activity has to read it with
        // the matching getter (getBooleanExtra, getIntExtra or getStringExtra).
        intent.putExtra("_type", flag);
        intent.putExtra("_extend", beforeLogin);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动完善公司信息界面 可以用来返回值startActivityForResult
     * @param activity 应用程序上下文
     * @param itemId 公司信息详情
     * @param mode 完善公司信息界面模式
     * @param requestCode 提交编码
     */
    public static void startPerfectCompanyActivityForResult(Activity activity, String itemId, String mode, int requestCode) {
        Intent intent = new Intent(activity, PerfectCompanyActivity.class);
        // Unlike startPerfectCompanyActivity, this path sends "_mode" and leaves out "_type" and
        // "_extend", so boolean reads of those two extras in PerfectCompanyActivity fall back to
        // their default values.
        intent.putExtra("_data", itemId);
        intent.putExtra("_mode", mode);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The outcome is delivered to activity.onActivityResult tagged with requestCode; a result
        // is only delivered when requestCode is zero or above, and a negative value starts the
        // screen without one.
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 启动发票管理界面
     * @param activity 应用程序上下文
     * @param key 发票信息字符串
     * @param requestCode 提交编码
     */
    public static void startInvoiceManageActivityForResult(Activity activity, String key, int requestCode) {
        Intent intent = new Intent(activity, InvoiceManageActivity.class);
        // The invoice data String goes under "_data"; the result comes back with requestCode, as
        // in the other ForResult launchers.
        intent.putExtra("_data", key);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动发票信息异常界面
     * @param activity 应用程序上下文
     * @param requestCode 提交编码
     */
    public static void startInvoiceInfoAbnormalActivityForResult(Activity activity, String invoiceReason, int requestCode) {
        Intent intent = new Intent(activity, InvoiceInfoAbnormalActivity.class);
        intent.putExtra("_data", invoiceReason);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动发票信息界面
     * @param activity 应用程序上下文
     * @param type 信息界面类型
     * @param companyName 公司名字
     * @param requestCode 提交编码
     */
    public static void startInvoiceInfoActivityForResult(Activity activity, int type, String companyName, int requestCode) {
        Intent intent = new Intent(activity, InvoiceInfoActivity.class);
        // Here "_type" is an int and the company name a String under "_data".
        intent.putExtra("_type", type);
        intent.putExtra("_data", companyName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动审核状态界面
     * @param context 应用程序上下文
     */
    public static void startAuditStatusActivity(Context context) {
        Intent intent = new Intent(context, AuditStatusActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动导航界面
     * @param context 应用程序上下文
     * @param flag 判断进入的哪个fragment
     */
    public static void startMainNewActivity(Context context, boolean flag) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // If MainNewActivity is already in the task, CLEAR_TOP finishes everything above it. With
        // the standard launch mode that instance is recreated with this Intent, while a singleTop
        // instance receives it through onNewIntent, so the "_type" flag must be read again there.
        intent.putExtra("_type", flag);
        context.startActivity(intent);
    }

    /**
     * 启动商品详情界面
     * @param context 应用程序上下文
     */
    public static void startGoodsDetailsActivity(Context context, String itemId, String termId, String type) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        // No CLEAR_TOP is set here or in startStoreDetailsActivity, so each call stacks a new
        // details screen even when one is open: going from a goods page to a store page to another
        // goods page keeps all three on the back stack. termId travels under "_mode", and type is
        // a String under "_type".
        intent.putExtra("_data", itemId);
        intent.putExtra("_mode", termId);
        intent.putExtra("_type", type);
        context.startActivity(intent);
    }

    /**
     * 启动店铺详情界面
     * @param context 应用程序上下文
     */
    public static void startStoreDetailsActivity(Context context, String itemCompanyId, String type) {
        Intent intent = new Intent(context, StoreDetailsActivity.class);
        intent.putExtra("_data", itemCompanyId);
        intent.putExtra("_type", type);
        context.startActivity(intent);
    }

    /**
     * 启动创建订单界面
     * @param context 应用程序上下文
     * @param ids 单个或多个购物车
     * @param source 来源
     */
    public static void startAddOrderActivity(Context context, String ids, int source) {
        Intent intent = new Intent(context, AddOrderActivity.class);
        // ids is a single String, so several cart entries have to be combined into that one value
        // before the call; source is an int under "_type".
        intent.putExtra("_data", ids);
        intent.putExtra("_type", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动订单管理界面
     * @param context 应用程序上下文
     */
    public static void startOrderListActivity(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动订单详情页面
     * @param context 应用程序上下文
     * @param orderId 订单id
     */
    public static void startOrderDetailsActivity(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("_data", orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动物流模板界面
     * @param activity 应用程序上下文
     * @param companyName 公司名字
     * @param requestCode 提交编码
     */
    public static void startLogisticsModelActivityForResult(Activity activity, String companyName, int requestCode) {
        Intent intent = new Intent(activity, LogisticsModelActivity.class);
        intent.putExtra("_data", companyName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动账户管理界面
     * @param context 应用程序上下文
     * @param mode 账户类型
     */
    public static void startAccountManageActivity(Context context, String mode) {
        Intent intent = new Intent(context, AccountManageActivity.class);
        // The account type goes under "_data" here, not "_mode", even though the parameter is
        // called mode.
        intent.putExtra("_data", mode);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动我的账户界面
     * @param context 应用程序上下文
     */
    public static void startMineAccountActivity(Context context) {
        Intent intent = new Intent(context, MineAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动交易详情界面
     * @param context 应用程序上下文
     */
    public static void startTransactionDetailsActivity(Context context) {
        Intent intent = new Intent(context, TransactionDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动选择收货地址界面
     * @param activity 应用程序上下文
     * @param key 传递的数据
     * @param requestCode 提交编码
     */
    public static void startSelectReceiverAddressActivityForResult(Activity activity, String key, int requestCode) {
        Intent intent = new Intent(activity, SelectReceiverAddressActivity.class);
        // The passed String is the only extra, under "_data"; the chosen address comes back
        // through onActivityResult with requestCode.
        intent.putExtra("_data", key);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动收货地址(发票地址)界面, 提交编码为0
     * @param activity 应用程序上下文
     * @param type 地址状态(收货地址/发票地址)
     */
    public static void startReceiverAddressActivity(Activity activity, int type) {
        // Delegates with requestCode 0. Because 0 is not negative, the calling Activity's
        // onActivityResult is still invoked with code 0 when the screen finishes, and
        // startActivityForResult is why an Activity is needed rather than a Context.
        startReceiverAddressActivityForResult(activity, type, 0);
    }

    /**
     * 启动收货地址(发票地址)界面 可以用来返回值startActivityForResult
     * @param activity 应用程序上下文
     * @param type 地址状态(收货地址/发票地址)
     * @param requestCode 提交编码
     */
    public static void startReceiverAddressActivityForResult(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, ReceiverAddressActivity.class);
        intent.putExtra("_type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动编辑收货地址界面 可以用来返回值startActivityForResult
     * @param activity 应用程序上下文
     * @param key 传递的数据
     * @param requestCode 提交编码
     */
    public static void startEditRecAddressActivityForResult(Activity activity, String key, int requestCode) {
        Intent intent = new Intent(activity, EditRecAddressActivity.class);
        intent.putExtra("_data", key);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动公司管理界面
     * @param context 应用程序上下文
     */
    public static void startCompanyManageActivity(Context context) {
        Intent intent = new Intent(context, CompanyManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动收藏列表界面
     * @param context 应用程序上下文
     */
    public static void startCollectionListActivity(Context context, String type) {
        Intent intent = new Intent(context, CollectionListActivity.class);
        // The collection type is a String under "_data", not "_type" as in the bundle helpers.
        intent.putExtra("_data", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动安全设置界面
     * @param context 应用程序上下文
     */
    public static void startSafetySettingActivity(Context context) {
        Intent intent = new Intent(context, SafetySettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动修改密码界面
     * @param activity 应用程序上下文
     * @param requestCode 提交编码
     */
    public static void startAlterPasswordActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AlterPasswordActivity.class);
        // No extras are sent; the screen reports back only through requestCode and whatever result
        // it sets.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动添加支付密码界面
     * @param activity 应用程序上下文
     * @param requestCode 提交编码
     */
    public static void startAddPayPasswordActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddPayPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动修改支付密码界面
     * @param context 应用程序上下文
     */
    public static void startAlterPayPasswordActivity(Context context) {
        Intent intent = new Intent(context, AlterPayPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动忘记支付密码界面
     * @param context 应用程序上下文
     */
    public static void startForgetPayPasswordActivity(Context context) {
        Intent intent = new Intent(context, ForgetPayPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动帮助中心界面
     * @param context 应用程序上下文
     */
    public static void startHelpCentreActivity(Context context) {
        Intent intent = new Intent(context, HelpCentreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 根据编码拼接链接并启动内部浏览界面
     * @param context 应用程序上下文
     * @param itemId 链接编码
     */
    public static void openWebViewByCode(Context context, int itemId) {
        // Every URL starts from the fixed market host, and the switch below only appends a path,
        // so an unmatched code opens the bare host.
        StringBuffer url = new StringBuffer("http://m.market.example");

        // The mode stays "normal" unless one of the 2xx or 3xx cases below switches it to "mine".
        String mode = "normal";
        // Example: code 201 appends "/purchaser/myOrder/1" and sets mode "mine", while code 102
        // appends "/gallery" and keeps "normal". The first case matches a view id from R.id rather
        // than one of the small numeric codes.
        switch (itemId) {
            case R.id.id_homepage_market_direct_seeding:
                url.append("/direct/seeding");
                break;
            case 100:
                url.append("/direct/futuresDynamics");
                break;
            case 101:
                url.append("/direct/recentQuotation");
                break;
            case 102:
                url.append("/gallery");
                break;
            case 200:
                mode = "mine";
                url.append("/purchaser/myOrder");
                break;
            case 201:
                mode = "mine";
                url.append("/purchaser/myOrder/1");
                break;
            case 202:
                mode = "mine";
                url.append("/purchaser/myOrder/3");
                break;
            case 203:
                mode = "mine";
                url.append("/purchaser/myOrder/2");
                break;
            case 204:
                mode = "mine";
                url.append("/purchaser/myOrder/4");
                break;
            case 300:
                mode = "mine";
                url.append("/purchaser/transactionManage");
                break;
            case 302:
                mode = "mine";
                url.append("/purchaser/activityManage");
                break;
            case 303:
                mode = "mine";
                url.append("/purchaser/lotteryManage");
                break;
            // Any other code leaves both the URL and the mode unchanged.
            default:
                break;
        }
        // The web view opens in every case, including the unmatched default.
        startWebViewActivity(context, url.toString(), mode);
    }

    /**
     * 以默认模式启动内部浏览界面
     * @param context 应用程序上下文
     * @param uriType 链接
     */
    public static void openWebViewUrl(Context context, String uriType) {
        // The given URL is passed through unchanged with mode "normal", the same default
        // openWebViewByCode uses.
        startWebViewActivity(context, uriType, "normal");
    }

    /**
     * 启动浏览界面
     * @param context 应用程序上下文
     * @param uri 链接
     * @param mode 模式
     */
    public static void startWebViewActivity(Context context, String uri, String mode) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // WebViewActivity gets the address under "_url" and the display mode under "_mode".
        intent.putExtra("_url", uri);
        intent.putExtra("_mode", mode);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开拨号界面
     * @param context 应用程序上下文
     * @param uriType 电话号码
     */
    public static void dialPhone(final Context context, String uriType ) {
        // ACTION_DIAL only opens the dialer with the number filled in and leaves placing the call
        // to the user, so no call permission is required. If no app handles the intent,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is appended to "tel:" without any encoding; input "12345" gives the URI
        // "tel:12345".
        Uri data = Uri.parse("tel:" + uriType);
        intent.setData(data);
        context.startActivity(intent);
    }
}
