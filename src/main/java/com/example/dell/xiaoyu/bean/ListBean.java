/*
 * A named tag with a selected flag. The name is fixed when the object is built, while the flag can
 * be changed at any time through setSelect.
 */
package com.example.dell.xiaoyu.bean;

//可选中的标签
public class ListBean {
    private String name;
    private boolean select;

    public ListBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
