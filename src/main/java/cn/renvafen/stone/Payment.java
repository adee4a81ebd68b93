/*
 * Builds the fixed catalogue of items the game can sell and keeps it in a map keyed by each item's
 * index string. The constructor stores the owning activity and fills the map at once, so lookups
 * by index work as soon as a Payment exists. The activity looks items up in this map when it bills
 * a purchase.
 */
package cn.renvafen.stone;

import cn.renvafen.stone.model.BillIndex;

import java.util.HashMap;

public class Payment {

	/**
	 * One purchasable item; price is in tenths of a yuan, matching the descriptions, so 60 is
	 * shown as 6 yuan and 20 as 2 yuan.
	 */
	public static class BillModel {
		int price;
		String description;
		String id;
		String name;
		String index;
	}

	private Stone mContext;
	private HashMap<String, BillModel> billMap;

	public Payment(Stone context) {
		this.setContext(context);
		this.initBillInfo();
	}

	/**
	 * Each call starts from a fresh map, so calling it again drops any entries added since. Every
	 * item's id is its index without the first character, while the map key is the full index; if
	 * two indexes were equal, the later put would replace the earlier item.
	 */
	public void initBillInfo() {
		this.setBillMap(new HashMap<String, BillModel>());

		BillModel billModel = new BillModel();
		billModel.price = 60;
		billModel.description = "您即将花费6元购买上古魔法完整版？";
		billModel.index = BillIndex.BUG_GAME;
		billModel.id = billModel.index.substring(1);
		billModel.name = "上古魔法完整版";
		this.getBillMap().put(billModel.index, billModel);

		billModel = new BillModel();
		billModel.price = 60;
		billModel.description = "您即将花费6元购买上古魔法的道具包？";
		billModel.index = BillIndex.BUG_PACKAGE;
		billModel.id = billModel.index.substring(1);
		billModel.name = "上古魔法道具包";
		this.getBillMap().put(billModel.index, billModel);

		billModel = new BillModel();
		billModel.price = 20;
		billModel.description = "您即将花费2元购买上古魔法的道具：加血？";
		billModel.index = BillIndex.BUY_ADD;
		billModel.id = billModel.index.substring(1);
		billModel.name = "加血道具";
		this.getBillMap().put(billModel.index, billModel);

		billModel = new BillModel();
		billModel.price = 20;
		billModel.description = "您即将花费2元购买上古魔法的道具：闪电？";
		billModel.index = BillIndex.BUY_EXPLODE;
		billModel.id = billModel.index.substring(1);
		billModel.name = "闪电道具";
		this.getBillMap().put(billModel.index, billModel);

		billModel = new BillModel();
		billModel.price = 20;
		billModel.description = "您即将花费2元购买上古魔法的道具：火攻？";
		billModel.index = BillIndex.BUY_FIRE;
		billModel.id = billModel.index.substring(1);
		billModel.name = "火攻道具";
		this.getBillMap().put(billModel.index, billModel);
	}

	public HashMap<String, BillModel> getBillMap() {
		return billMap;
	}

	public void setBillMap(HashMap<String, BillModel> billMap) {
		this.billMap = billMap;
	}

	public Stone getContext() {
		return mContext;
	}

	public void setContext(Stone mContext) {
		this.mContext = mContext;
	}
}
