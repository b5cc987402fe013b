/*
 * Holds one industry group for display: an image, a name and a list of entries, each with name,
 * name_en and a long count numb.
 */
package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;
import java.util.List;

public class HotIndustryBean implements Serializable {

    String            img;
    String            name;
    List<ItemBean>    list;


    public String getImg() {
        return img;
    }

    public List<ItemBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setList(List<ItemBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * ItemBean is an inner class, not static, so creating one needs an enclosing HotIndustryBean
     * instance, and each item keeps a hidden reference to it that is written along with it when
     * serialized.
     */
    public class ItemBean implements Serializable {
        String name;
        String name_en;
        long   numb;

        public long getNumb() {
            return numb;
        }

        public String getName_en() {
            return name_en;
        }

        public String getName() {
            return name;
        }

        public void setNumb(long numb) {
            this.numb = numb;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
