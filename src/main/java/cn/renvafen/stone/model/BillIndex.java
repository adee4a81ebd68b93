/*
 * Defines the three-digit code strings that identify each purchasable item, as static fields any
 * class can read.
 */
package cn.renvafen.stone.model;

public class BillIndex {
	// 基地防御
	public static String BUG_GAME = "000";
	// 升级包
	public static String BUG_PACKAGE = "001";
	// 购买强力石
	public static String BUY_FIRE = "002";
	// 购买小炸弹
	public static String BUY_EXPLODE = "003";
	// 购买增加炸弹数
	public static String BUY_ADD = "004";
	// 购买游戏
	public static String BUYGAME_TRY = "999";
}
