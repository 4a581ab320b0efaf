/*
 * Numbers each kind of suspended work; the number, written as a string, is the type key of stored
 * drafts, and ConvertToEnum maps a stored number back to its constant.
 */
package com.nordenia.clouderpwms.utils.storage;

public enum HangeTypeEnum{
	SINGPICK(0),//单个拣货
	MULTPICK(1),//批量拣货
	RECIPIEN(2),//收货
	REPLENISH(3),//补货
	GOODSCHECK(4),//商品盘点
	SHELFCHECK(5),//货位盘点
	PutOutToStockOutWorkingArea(6),//移出到出库暂存区
	PutOutToStockInWorkingArea(7),//移出到入库暂存区
	PutInToStockInWorkingArea(8),//移入入库暂存区
	PutInToSaleBackWorkingArea(9),//移入退货暂存区
	ContainerPutInByGoods(10),//按容器移入(按商品)
	ContainerPutInByShelf(11),//按容器移入(按货位)
	ReplenishTask(12),//补货任务
	BACKSHELFTASK(13),//回货架
	PutInByGoods(14);//按商品移入

	private int index;//枚举对应的数字
	HangeTypeEnum(int pos){
		index=pos;
	}

	public final int getIndex(){
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * 根据数字获取对应枚举，找不到时返回null
	 */
	public static HangeTypeEnum ConvertToEnum(int index){
		// Linear scan returning the first constant whose index matches; e.g. 13 gives
		// BACKSHELFTASK and 15 gives null.
		HangeTypeEnum[] htes=HangeTypeEnum.values();
		HangeTypeEnum thete=null;
		for (HangeTypeEnum hte:htes){
			if (hte.getIndex()==index){
				thete=hte;
				break;
			}
		}
		return thete;
	}

}
