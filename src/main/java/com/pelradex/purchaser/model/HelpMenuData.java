/*
 * Holds one help-center menu with its name and the list of help entries under it.
 */
package com.pelradex.purchaser.model;

import java.util.List;

// <summary>
// 帮助中心菜单
// </summary>
public class HelpMenuData {

    private String name; // 菜单名称
    /**
     * Stays null until setHelps is called; the list passed in is stored as the same reference, so
     * later changes to it show here.
     */
    private List<HelpsSubMenuBean> helps; // 帮助条目

    public HelpMenuData() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HelpsSubMenuBean> getHelps() {
        return helps;
    }

    public void setHelps(List<HelpsSubMenuBean> helps) {
        this.helps = helps;
    }

    /**
     * One help entry in a menu: the key used to identify it and the title shown for it.
     */
    public static class HelpsSubMenuBean {

        private String pk; // 帮助主键
        private String title; // 帮助标题

        public HelpsSubMenuBean() {

        }

        public String getPk() {
            return pk;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
