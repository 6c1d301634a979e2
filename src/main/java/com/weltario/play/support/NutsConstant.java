/*
 * Collects shared constants for the account and payment screens: string keys whose values equal
 * their own names, backend login type strings, number aliases from zero to twentyTwo used to build
 * request codes and page ids, and a mutable static flag. Page ids and switchAccount are not final,
 * so any code can change them at runtime and every reader sees the change.
 */
package com.weltario.play.support;

public class NutsConstant {

    /**
     * 注册界面
     */
    public static final String NUTS_BIND_NUTS = "NUTS_BIND_NUTS";

    /**
     * Like the other key strings here, the value is the field name itself, so renaming the field
     * in code leaves the value unchanged unless it is edited too.
     */
    public static final String NUTS_BIND_EMAIL = "NUTS_BIND_EMAIL";

    public static final String NUTS_BIND_FACEBOOK = "NUTS_BIND_FACEBOOK";


    /**
     * 登陆选择界面
     */
    public static final String NUTS_SWITCH_ACCOUNT = "NUTS_SWITCH_ACCOUNT";


    /**
     * 用户中心界面
     */
    public static final String NUTS_USER_CENTER = "NUTS_USER_CENTER";


    /**
     * 绑定邮箱
     */
    public static final String NUTS_USER_EMAIL_BIND = "NUTS_USER_EMAIL_BIND";


    /**
     * 绑定facebook
     */
    public static final String NUTS_USER_FACEBOOK_BIND = "NUTS_USER_FACEBOOK_BIND";

    //------后台的内部登录账号类型

    /**
     * 临时账号
     */
    public static final String NUTS_USER_GUEST = "android";

    /**
     * 账号登录 即注册NUTS账号
     */
    public static final String NUTS_USER_NUTS = "account";

    /**
     * Facebook账号
     */
    public static final String NUTS_USER_FACEBOOK = "facebook";

    /**
     * google账号
     */
    public static final String NUTS_USER_GOOGLE = "google";


    /**
     * Intent相关常量
     */
    public static final int one = 1;
    public static final int two = 2;
    public static final int three = 3;
    public static final int four = 4;
    public static final int five = 5;
    public static final int six = 6;
    public static final int seven = 7;
    public static final int eight = 8;
    public static final int nine = 9;
    public static final int ten = 10;
    public static final int eleven = 11;
    public static final int twelve = 12;
    public static final int thirteen = 13;
    public static final int fourteen = 14;
    public static final int fifteen = 15;
    public static final int sixteen = 16;
    public static final int seventeen = 17;
    public static final int eighteen = 18;
    public static final int nineteen = 19;
    public static final int twenty = 20;
    public static final int twentyOne = 21;
    public static final int twentyTwo = 22;
    public static final int zero = 0;
    /**
     * Holds 19, the same value as nineteen, and the next holds 20, the same as twenty; together
     * with SHARE_PHOTO_REQUEST_CODE at 17, the three request codes differ from one another.
     */
    public static final int permission_request_code = 19;
    public static final int permission_request_code_2 = 20;


    /**
     * 界面类型常量
     */
    public static int Page_Register = 1;
    /**
     * Page ids run from 1 for Page_Register to 7 for Page_UserCenter; Page_Register uses the
     * literal 1, equal to one.
     */
    public static int Page_Login = two;
    public static int Page_Login_Choose = three;


    public static int Page_Bind_Email = four;
    public static int Page_Guest_Bind_Nuts = five;

    public static int Page_ForgetPsw = six;

    public static int Page_UserCenter = seven;




    /**
     * 标识有没有调用过NUTS界面
     */
    public static boolean switchAccount = false;

    /**
     * nuts通过facebook或者google登陆注册后保存的用户id
     */
    public static final String NUTS_USER_ID = "NUTS_USER_ID";

    /**
     * nuts通过facebook或者google登陆注册后保存的用户  时间戳 签名
     */
    public static final String NUTS_USER_TICKET = "NUTS_USER_TICKET";

    /**
     * nuts通过facebook或者google登陆注册后保存的用户 别的注册类型信息
     */
    public static final String NUTS_USER_TYPE = "NUTS_USER_TYPE";


    /**
     *  玩家当前的登录方式
     */
    public static final String OPEN_TYPE = "OPEN_TYPE";

    /**
     * Payment keys follow the same rule, each value equal to its name, for example PAY_CURRENCY
     * holds "PAY_CURRENCY".
     */
    public static final String PAY_CURRENCY = "PAY_CURRENCY";

    public static final String PAY_NUTSVALUE = "PAY_NUTSVALUE";

    public static final String PAY_GOOGLE = "PAY_GOOGLE";

    public static final String PAY_NUTS = "PAY_NUTS";

    public static final String PAY_TRANSACTIONID = "PAY_TRANSACTIONID";



    public static final int SHARE_PHOTO_REQUEST_CODE = seventeen;

    public static final String SHARE_URL = "share_url";


    /**
     * Both item type values are lower-case literals, so a case-sensitive comparison must use them
     * exactly.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";


    /**
     * 退出登陆
     */
    public static final int logout = -1;

}
