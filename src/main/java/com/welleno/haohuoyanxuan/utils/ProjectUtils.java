/*
 * Static helpers for an Android shopping client: trimming and formatting price strings, routing an
 * in-app link path to a screen, saving a view as a PNG on external storage, copying share links
 * before opening a messaging app, and a re-registration flow driven by an unpaid-order query.
 * Network work goes through RetrofitUtils.Return with a BaseCallBack whose success, fail or error
 * method runs later. Methods that start requests therefore return before any dialog, toast or
 * screen change happens. checkRegister reads and resets shared session state: the user saved in
 * MyApplication and the static RetrofitUtils.userId and authorization fields. shareGood relies on
 * openWx and openQQ, which first run the install checks.
 */
package com.welleno.haohuoyanxuan.utils;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.norrotec.zzh.kotlin.NoClickDialog;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.network.AppUserIndexResponse;
import com.welleno.haohuoyanxuan.network.GetJoinCyResponse;
import com.welleno.haohuoyanxuan.network.NewProShare;
import com.welleno.haohuoyanxuan.network.NoPayOrderResponse;
import com.welleno.haohuoyanxuan.receiver.ActionSheetSelected;
import com.welleno.haohuoyanxuan.ui.home.activity.CountryListActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.CouponDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.GroupAndBargainActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.TimeProductDetail;
import com.welleno.haohuoyanxuan.ui.home.activity.TopicActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.TopicDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.TopicListActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.RegisterActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.Shop3999Activity;
import com.welleno.haohuoyanxuan.ui.type.BrandTypeActivity;
import com.welleno.haohuoyanxuan.views.ActionSheet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

/**
 * Holds only static methods and no fields, so calls share no state through this class itself.
 */
public class ProjectUtils {

    /**
     * 去掉末尾的逗号，空字符串返回"默认"
     *
     * @param province 逗号分隔的字符串
     */
    public static String splitPoint(String province) {
        // province must be non-null. The length check runs first, so charAt(length - 1) never sees
        // an empty string. Only one trailing comma is removed: "a,b,," becomes "a,b,".
        String provinces;
        if (province.length() == 0) {
            provinces = "默认";
        } else if (province.charAt(province.length() - 1) == ',') {
            provinces = province.substring(0, province.length() - 1);
        } else {
            provinces = province;
        }
        return provinces;
    }

    /**
     * Reads the path segments from the end. Each numeric segment overwrites id, so the numeric
     * segment nearest the start wins. The first non-numeric segment met becomes last and the
     * second becomes el. For "x/detailProduct/product/12" that gives id 12, last "product" and el
     * "detailProduct", which opens the product detail screen. A word that matches no branch does
     * nothing.
     */
    public static void urlEvenBus(Context activity, String url) {
        String last = "", el = "";
        int id = 0;
        // A null or blank url returns before splitting, so no screen is opened.
        if (StringUtils.isBlank(url)) {
            return;
        }
        String urls[] = url.split("/");
        for (int z = urls.length - 1; z >= 0; z--) {
            String one = urls[z];
            // Empty segments from a leading or doubled slash, and digit runs too long for an int,
            // can pass isNumeric but make parseInt throw. The exception is swallowed, so id keeps
            // its earlier value, which is 0 if no number was parsed.
            if (StringUtils.isNumeric(one)) {
                try {
                    id = Integer.parseInt(one);
                } catch (Exception e) {

                }
            } else {
                // Only the first two non-numeric segments from the end are kept; any segments
                // before them are ignored.
                if (last.equals("")) {
                    last = one;
                } else {
                    if (el.equals("")) {
                        el = one;
                    }
                }
            }
        }
        // 根据不同url结尾单词打开不同界面
        if (last.equals("thematicActivities")) {
            // id is 0 when the url holds no parsable number, and that 0 is still passed on.
            Intent newIntent = new Intent(activity, TopicActivity.class);
            newIntent.putExtra("id", id);
            activity.startActivity(newIntent);
        } else if (last.equals("brand")) {
            Intent tit = new Intent(activity, BrandTypeActivity.class);
            tit.putExtra("page", 1);
            activity.startActivity(tit);
        } else if (last.equals("hot")) {
            Intent hottopic = new Intent(activity, TopicDetailActivity.class);
            hottopic.putExtra("id", id);
            activity.startActivity(hottopic);
        } else if (last.equals("hottype")) {
            Intent hottopic = new Intent(activity, TopicDetailActivity.class);
            hottopic.putExtra("id", id);
            hottopic.putExtra("type", 1);
            activity.startActivity(hottopic);

        } else if (last.equals("activityZone") && el.equals("indexHead")) {
            Intent newIntent = new Intent(activity, TopicListActivity.class);
            activity.startActivity(newIntent);
        } else if (last.equals("nationalPavilion")) {
            // 国家馆
            Intent intent = new Intent(activity, CountryListActivity.class);
            activity.startActivity(intent);

        } else if (last.equals("classificationProduct")) {
            //分类
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).setSelect(1);
            } else {
                // Outside MainActivity, a new MainActivity is started with extra type 1, the same
                // value setSelect gets above.
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            }

        } else if (last.equals("product") && el.equals("detailProduct")) {
            //产品详情
            Intent in = new Intent(activity, GoodDetailActivity.class);
            // The product detail screen reads its id under "productId", not "id" like the other
            // screens.
            in.putExtra("productId", id);
            activity.startActivity(in);

        } else if (last.equals("index") && el.equals("indexHead")) {
            //首页
            MyApplication.getInstance().getActivityManager().finishOtherActivity();
        } else if (last.equals("groupsIndex")) {
            //拼团
            Intent in = new Intent(activity, GroupAndBargainActivity.class);
            // Both id and type 1 go to the group-buy screen; id may be 0 as noted above.
            in.putExtra("id", id);
            in.putExtra("type", 1);
            activity.startActivity(in);
        } else if (last.equals("detailCoupon")) {
            //优惠券详情
            Intent intent = new Intent(activity, CouponDetailActivity.class);
            intent.putExtra("id", id);
            activity.startActivity(intent);
        } else if (last.equals("userIndex") && el.equals("footer")) {
            //个人中心
            Intent intent = new Intent(activity, MainActivity.class);
            // Same MainActivity route as the category case, but with type 4 and no in-place
            // switch.
            intent.putExtra("type", 4);
            activity.startActivity(intent);
        } else if (last.equals("timeLimit")) {
            //限时购
            Intent in = new Intent(activity, TimeProductDetail.class);
            activity.startActivity(in);
        } else if (last.equals("shop")) {
            // The shop screen gets type 2 and no id, even when the url carries one.
            Intent intent = new Intent(activity, Shop3999Activity.class);
            intent.putExtra("type", 2);
            activity.startActivity(intent);
        }
    }

    /**
     * Builds a two-entry action sheet. The back key does not dismiss it, but a touch outside does.
     * Every entry gets the same listener: which equal to 1 calls copy and any other value calls
     * share, and the numbering of which comes from ActionSheet.
     */
    public static void initShareAction(Context activity, ActionSheetSelected actionSheetSelected) {
        String[] items = new String[]{"复制该页链接", "分享"};
        ActionSheet alertDialog = new ActionSheet(activity)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < items.length; i++) {
            alertDialog.addSheetItem(items[i], ActionSheet.SheetItemColor.Blue,
                    new ActionSheet.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (which == 1) {
                                actionSheetSelected.copy();
                            } else {
                                actionSheetSelected.share();
                            }
                        }
                    });
        }
        alertDialog.show();
    }

    /**
     * Strips trailing fraction zeros and then a bare decimal point. "12.50" becomes "12.5", and
     * "12.00" goes to "12.0", then "12.", then "12". A string with no point goes to the else
     * branch, so "100" keeps its zeros. price must be non-null.
     */
    public static String getBigDecimalString(BigDecimal price) {
        String string = price.toString();
        if (string.indexOf(".") != -1 && string.charAt(string.length() - 1) == '0') {
            while (string.charAt(string.length() - 1) == '0' || string.charAt(string.length() - 1) == '.') {
                // ishave is read before the character is cut, so the loop stops right after
                // removing the point. This keeps integer zeros: "10.0" becomes "10." and then
                // "10", not "1".
                boolean ishave = string.charAt(string.length() - 1) == '.';
                string = StringUtils.trim(string.substring(0, string.length() - 1));
                if (ishave) {
                    break;
                }
            }
        } else {
            string = string.charAt(string.length() - 1) == '.' ? string.substring(0, string.length() - 1) : string;
        }
        return string;
    }

    // 给价格整数部分添加千位分隔符
    public static String putPoint(String text) {
        // The regex escape splits on a literal dot. split drops trailing empty pieces, so "1234."
        // yields just ["1234"].
        String mString[] = text.split("\\.");

        // The integer part must parse as a long. Input such as ".5" or "abc" throws
        // NumberFormatException to the caller. A leading minus works: "-1234" formats as "-1,234".
        long number = Long.parseLong(mString[0]);
        DecimalFormat format1 = new DecimalFormat("#,###");
        String result = format1.format(number);

        // Only the second piece is appended: "1234567.89" gives "1,234,567.89". Pieces after a
        // second dot are dropped.
        if (mString.length != 1 && mString[1].length() != 0) {
            result += "." + mString[1];
        }
        return result;
    }

    /**
     * Returns the run of digits right after the first match of start, or "" when start is absent.
     * findId("a?id=123&b=4", "id=") gives "123". split treats start as a regex.
     */
    public static String findId(String itemId, String start) {
        if (!itemId.contains(start)) {
            return "";
        }
        // The -1 limit keeps a trailing empty piece, so index 1 exists even when start ends the
        // string; "xid=" then yields "".
        String tempStr = itemId.split(start, -1)[1];
        char[] charArray = tempStr.toCharArray();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < charArray.length; i++) {
            //判断是否为数字类型
            if (Character.isDigit(charArray[i])) {
                buffer.append(charArray[i]);
            } else {
                //遇到非数字字符即结束
                break;
            }
        }
        return buffer.toString();
    }

    /**
     * Saves the view and, unlike saveBitmapNoMessage, also shows a toast and requests a media
     * scan.
     */
    public static void saveBitmap(View v, String fileName, Context context) {
        save(v, fileName, context, true);
    }

    public static void saveBitmapNoMessage(View v, String fileName, Context context) {
        save(v, fileName, context, false);
    }

    /**
     * The view must already be laid out. A zero width or height makes Bitmap.createBitmap throw
     * before any file is touched. The PNG goes into a single app-named folder under the external
     * storage root, and an existing file of the same name is overwritten.
     */
    private static void save(View v, String fileName, Context context, boolean message) {
        fileName += ".png";

        Bitmap bm = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bm);
        // Drawing into the canvas renders the view's current state into bm at its on-screen size.
        v.draw(canvas);

        String TAG = "TIKTOK";
        Log.e(TAG, "保存图片");
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "haohuoyanxuan";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only this last folder level, and its result is not checked; a failure
            // shows up as FileNotFoundException below.
            appDir.mkdir();
        }
        File f = new File(appDir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so Android ignores the quality argument of 90 for this format.
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            if (message) {
                //保存成功
                ToastsKt.longToast(context, "截图保存至" + storePath + "/" + fileName);
                // The scan broadcast is what makes the new file show up in gallery apps. It is
                // sent only on the message path.
                Uri uri = Uri.fromFile(f);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
            Log.i(TAG, "已经保存");
        } catch (FileNotFoundException e) {
            // On failure the stack trace is printed, and the user sees no toast either way.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    // 判断是否安装了微信
    public static boolean isWeixinAvilible(Context context) {
        // Checks by exact package name in a linear scan over every installed package; flags 0 asks
        // for no extra package details.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    // 判断是否安装了QQ
    public static boolean isQQClientAvailable(Context context) {
        // Same scan as isWeixinAvilible, matching the package that openQQ launches.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Users whose level id equals 1.1f share under their parent's serial; everyone else shares
     * under their own. loginUser must be non-null. The request asks the server for a share code,
     * and the link is built only after the reply arrives.
     */
    public static void shareGood(User loginUser, String id, String type, final Context context) {
        final String serial = (loginUser.getLevelId() == 1.1f) ? loginUser.getParentSerial() : loginUser.getSerial();
        RetrofitUtils.Return(RetrofitUtils.apiService().NewProShare(serial, id, "0"), new BaseCallBack<NewProShare>() {
            @Override
            public void success(NewProShare message) {
                // The share type is appended per channel: wx gets 10, pyq 11, qq 20 and copy 43.
                // So "qq" copies a link ending in "&shareType=20" and then opens QQ. Any other
                // type copies nothing and shows nothing.
                String url = "http://share.mall.example/#/detailProduct/shareProduct?shareCode=" + message.getShareCode() + "&shareSerial=" + serial + "&shareType=";
                ClipboardManager cm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                if (type.equals("wx")) {
                    cm.setText(url + 10);
                    // wx and pyq open the same app; only the copied shareType differs.
                    openWx(context);
                } else if (type.equals("pyq")) {
                    cm.setText(url + 11);
                    openWx(context);
                } else if (type.equals("qq")) {
                    cm.setText(url + 20);
                    openQQ(context);
                } else if (type.equals("copy")) {
                    cm.setText(url + 43);
                    ToastsKt.toast(MyApplication.getInstance(), "复制成功，可以发给朋友们了。");
                }
            }

            @Override
            public void fail(NewProShare message) {
                // A rejected reply and a transport error both show the same failure toast.
                ToastsKt.toast(MyApplication.getInstance(), "分享失败");
            }

            @Override
            public void error(String msg) {
                ToastsKt.toast(MyApplication.getInstance(), "分享失败");
            }
        });
    }

    /**
     * Starts the package's launcher activity by explicit component. FLAG_ACTIVITY_NEW_TASK is
     * needed because context may not be an Activity, and Android refuses such starts from a
     * non-Activity context without it.
     */
    public static void openWx(Context context) {
        if (isWeixinAvilible(context)) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } else {
            ToastsKt.toast(context, "没有安装微信~");
        }

    }

    /**
     * Same launch pattern as openWx, aimed at the QQ component; missing installs get a toast
     * instead.
     */
    public static void openQQ(Context context) {
        if (isQQClientAvailable(context)) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } else {
            ToastsKt.toast(context, "没有安装QQ~");
        }
    }

    /**
     * Asks the server for an unpaid order, then shows a confirm dialog about re-registering.
     * Confirm with state 0 deletes the visitor account and opens registration. Cancel with state 0
     * either offers a new registration or resumes payment of the pending order. Any other state
     * refreshes the saved user. If the query fails or errors, the local session is cleared.
     */
    public static void checkRegister(final Context context) {


        RetrofitUtils.Return(RetrofitUtils.apiService().getNoPayBlueOrder(), new BaseCallBack<NoPayOrderResponse>() {
            @Override
            public void success(final NoPayOrderResponse message) {
                new NoClickDialog(context, "是否重新注册?", true, "如果确定重新注册，您当前的帐号将被删除，这样您就可以继续使用这个手机号注册帐号了") {
                    @Override
                    public void onCancel() {
                        // orderId is compared with null, so it is a boxed value. The null test
                        // comes first and short-circuits, so unboxing for the != 0 or == 0 test
                        // never sees null.
                        if (message.getState() == 0 && (message.getOrderId() == null || message.getOrderId() == 0)) {
                            Log.e("test", "levelid:" + MyApplication.getInstance().readLoginUser().getLevelId());
                            String[] mItems;
                            // Both branches build the same one-entry list, the name of the level
                            // at index 1, whatever readRegisterType returns.
                            if (MyApplication.getInstance().readRegisterType() == 3f) {
                                mItems = new String[]{((HhUserLevel) MyApplication.getInstance().readLevels().get(1)).getName()};
                            } else {
                                mItems = new String[]{((HhUserLevel) MyApplication.getInstance().readLevels().get(1)).getName()};
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
                            builder.setTitle("请选择注册方式");
                            builder.setItems(mItems, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent;
                                    intent = new Intent(context, Shop3999Activity.class);
                                    context.startActivity(intent);
                                    // The register type is saved as 2 after the shop screen is
                                    // started, whichever item was tapped.
                                    MyApplication.getInstance().saveRegisterType(2f);
                                }
                            });
                            builder.create().show();
                        } else if (message.getState() == 0 && (message.getOrderId() != null && message.getOrderId() != 0)) {
                            // A pending order resumes payment with its id and cartType 3.
                            Intent intent = new Intent(context, GoPayActivity.class);
                            intent.putExtra("orderId", message.getOrderId());
                            intent.putExtra("cartType", 3);
                            context.startActivity(intent);
                        } else {
                            // The user and the static credentials are refilled from the server, so
                            // later requests carry the fresh id and token. The toast reads level
                            // index 2, so readLevels must hold at least three entries.
                            RetrofitUtils.Return(RetrofitUtils.apiService().AppUserIndex(), new BaseCallBack<AppUserIndexResponse>() {
                                @Override
                                public void success(AppUserIndexResponse message) {
                                    MyApplication.getInstance().saveUserInfo(message.getUser());
                                    RetrofitUtils.userId = message.getUser().getId() + "";
                                    RetrofitUtils.authorization = message.getUser().getSysToken() + "";
                                    ToastsKt.toast(MyApplication.getInstance(), "你已经注册过" + ((HhUserLevel) MyApplication.getInstance().readLevels().get(2)).getName());
                                }

                                @Override
                                public void fail(AppUserIndexResponse message) {

                                }

                                @Override
                                public void error(String msg) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if (message.getState() == 0) {
                            // Deletes the visitor account on the server. Only a success reply
                            // clears the local session; fail and error leave it as it was and show
                            // nothing.
                            RetrofitUtils.Return(RetrofitUtils.apiService().DelVisitor(), new BaseCallBack<GetJoinCyResponse>() {
                                @Override
                                public void success(GetJoinCyResponse message) {
                                    // The saved user and both static credentials are reset before
                                    // RegisterActivity starts.
                                    MyApplication.getInstance().saveUserInfo(null);
                                    RetrofitUtils.authorization = "";
                                    RetrofitUtils.userId = "";
                                    Intent intent = new Intent(context, RegisterActivity.class);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void fail(GetJoinCyResponse message) {

                                }

                                @Override
                                public void error(String msg) {

                                }
                            });
                        } else {
                            // Non-zero state means the account cannot be deleted. The session is
                            // refreshed as in the cancel path, and a toast names level index 2.
                            RetrofitUtils.Return(RetrofitUtils.apiService().AppUserIndex(), new BaseCallBack<AppUserIndexResponse>() {
                                @Override
                                public void success(AppUserIndexResponse message) {
                                    MyApplication.getInstance().saveUserInfo(message.getUser());
                                    RetrofitUtils.userId = message.getUser().getId() + "";
                                    RetrofitUtils.authorization = message.getUser().getSysToken() + "";
                                    ToastsKt.toast(MyApplication.getInstance(), ((HhUserLevel) MyApplication.getInstance().readLevels().get(2)).getName() + "不能删除");
                                }

                                @Override
                                public void fail(AppUserIndexResponse message) {

                                }

                                @Override
                                public void error(String msg) {

                                }
                            });
                        }
                    }

                };
            }

            @Override
            public void fail(NoPayOrderResponse message) {
                // A rejected query and a transport error both log the user out locally by clearing
                // the saved user, userId and authorization.
                MyApplication.getInstance().saveUserInfo(null);
                RetrofitUtils.userId = "";
                RetrofitUtils.authorization = "";
            }

            @Override
            public void error(String msg) {
                MyApplication.getInstance().saveUserInfo(null);
                RetrofitUtils.userId = "";
                RetrofitUtils.authorization = "";
            }
        });
    }

    /**
     * Wraps an HTML fragment in a full page whose CSS shrinks images to the container width while
     * keeping their aspect ratio. bodyHTML is inserted verbatim, without escaping.
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Same wrapper as getHtmlData but with an empty head, so images keep their own size.
     */
    public static String getHtml(String bodyHTML) {
        String head = "<head></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
