package com.ko.mst.conversation.root.units;

/**
 * @ClassName: OnWordsClickListener
 * @Description: UnitsList单元点击某一单词时响应
 */
public interface OnWordsClickListener {
    /**
     * unitId is the Unit type id that UnitsAdapter put in the button tag.
     */
    public void onWordsClick(int unitId);
}
