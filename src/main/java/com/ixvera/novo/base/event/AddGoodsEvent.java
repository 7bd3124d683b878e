/*
 * Holds the id and name of a goods item.
 */
package com.ixvera.novo.base.event;

public class AddGoodsEvent {
    public String goodsId;
    public String goodsName;
    public AddGoodsEvent(String goodsId,String goodsName){
        this.goodsId = goodsId;
        this.goodsName = goodsName;
    }
}
