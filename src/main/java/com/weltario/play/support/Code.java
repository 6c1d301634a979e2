/*
 * Holds int result codes: four positive codes from 1 to 4 for general outcomes, and negative
 * STATUS_ codes, each naming one account, email, card, payment or subscription failure. The class
 * has no methods, only public static final values.
 */
package com.weltario.play.support;

public class Code {
	/**
	 * The positive codes never overlap the negative STATUS_ range, so the sign of a value alone
	 * tells which group it belongs to.
	 */
	public static final int SUCCESS = 1;
	public static final int NET_ERROR = 2;
	public static final int Error = 3;
	public static final int Cancel = 4;
	
	/**
	 * 账号已经存在
	 */
	public final static int STATUS_ACCOUNT_EXIST = -1;
	/**
	 * 账号不存在
	 */
	public final static int STATUS_ACCOUNT_DO_NOT_EXIST = -2;
	/**
	 * 密码错误
	 */
	public final static int STATUS_PASSWORD_ERROR = -3;
	/**
	 * 邮箱已存在
	 */
	public final static int STATUS_EMAIL_EXIST = -4;
	/**
	 * 参数错误
	 */
	public final static int STATUS_PARAMETER_ERROR = -5;
	/**
	 * 票据无效
	 */
	public final static int STATUS_TICKET_INVALID = -6;
	/**
	 * 验证无效
	 */
	public final static int STATUS_VERIFY_INVALID = -7;
	/**
	 * 账号已绑定
	 */
	public final static int STATUS_ACCOUNT_BOUND = -8;
	/**
	 * 游戏无效
	 */
	public final static int STATUS_GAME_INVALID = -9;
	/**
	 * 用户被冻结
	 */
	public final static int STATUS_USER_FROZEN = -10;
	/**
	 * 账号错误
	 */
	public final static int STATUS_ACCOUNT_ERROR = -11;
	/**
	 * 邮箱未设置
	 */
	public final static int STATUS_EMAIL_NOT_FIXED = -12;
	/**
	 * 标识无效
	 */
	public final static int STATUS_TOKEN_INVALID = -13;
	/**
	 * 邮箱格式无效
	 */
	public final static int STATUS_EMAIL_FORMAT_INVALID = -14;
	/**
	 * 帐号格式无效
	 */
	public final static int STATUS_ACCOUNT_FORMAT_INVALID = -15;
	/**
	 * 密码格式无效
	 */
	public final static int STATUS_PASSWD_FORMAT_INVALID = -16;
	/**
	 * 服务器无效
	 */
	public final static int STATUS_SERVER_INVALID = -17;
	/**
	 * 订阅已存在
	 */
	public final static int STATUS_SUBSCRIPTIONS_EXIST = -32;
	/**
	 * Negative values are not declared in numeric order (for example -17 is followed by -32, -31,
	 * -33 and -38), so check by value before adding a new code.
	 */
	public final static int STATUS_LIST_EMPTY=-31;
	/**
	 * 绑定不存在
	 */
	public final static int STATUS_TEMPEMAILBIND_NOT_EXIST = -33;
	/**
	 * 邮箱绑定已存在
	 */
	public final static int STATUS_TEMPEMAILBIND_ALREADY_EXIST = -38;
	/**
	 * 验证码错误
	 */
	public final static int STATUS_TEMPEMAILBIND_CODE_INVALID = -34;
	/**
	 * 邮箱不匹配
	 */
	public final static int STATUS_TEMPEMAILBIND_EMAIL_NOT_MATCH = -35;
	/**
	 * 未绑定邮箱
	 */
	public final static int STATUS_EMAIL_NOT_EXIST = -41;

	/**
	 * Takes -36, between the bind code -35 and STATUS_ACCOUNT_NOT_BOUND at -37.
	 */
	public final static int  STATUS_TEMPEMAILBIND_SEND_EMAIL_FAIL=-36;
	/**
	 * Has the same value, -32, as STATUS_SUBSCRIPTIONS_EXIST, and -33 and -34 are likewise each
	 * held by two constants, so these pairs cannot both appear as case labels in one switch.
	 */
	public final static int STATUS_ANTIADDICTIVE_ALREADY_EXIST=-32;
	/**
	 * 余额不足
	 */
	public final static int STATUS_PAY_BALANCE_NOT_ENOUGH = -22;
	/**
	 * 充值失败
	 */
	public final static int STATUS_PAY_FAIL = -21;
	/**
	 * 订阅不存在
	 */
	public final static int STATUS_SUBSCRIPTIONS_NOT_EXIST = -33;
	/**
	 * 订阅过期
	 */
	public final static int STATUS_SUBSCRIPTIONS_EXPIRE = -34;

	/**
	 * 保存到余额
	 */
	public final static int STATUS_PAY_SAVE_TO_BALANCE = -23;

	/**
	 *余额加存款不足
	 */
	public final static int   STATUS_PAY_BALANCE_PLUS_DEPOSIT_NOT_ENOUGH= -24;

	/**
	 *扣款失败
	 */
	public final static int   STATUS_DEAL_BALANCE_FAIL= -25;

	/**
	 *商品不存在
	 */
	public final static int   STATUS_PRODUCTION_DO_NOT_EXIST= -26;
	/**
	 * 卡号被使用
	 */
	public final static int STATUS_CARD_USED = -27;
	/**
	 * 卡号或密码无效
	 */
	public final static int STATUS_CARD_OR_PASS_INVALID = -28;
	/**
	 * 三方账号被使用
	 */
	public final static int STATUS_THIRD_ACCOUNT_USED = -29;
	/**
	 * 帐号未绑定
	 */
	public final static int STATUS_ACCOUNT_NOT_BOUND = -37;
	/**
	 * 交易号已完成
	 */
	public final static int STATUS_TRANSACTION_DONE = -30;
}
