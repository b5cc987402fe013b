/*
 * Holds one hot industry entry mapped with Gson: a SIC code, an image and its list of detailed
 * USSIC codes.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HotUssicBean implements Serializable {

    /**
     * sic_code : 0100
     * img :
     * list : [{"ussic_code":"01110000","sic_description_en":"Cash Grain Production","sic_description_cn":"现货谷物生产","ussic_code_level":4},{"ussic_code":"01190000","sic_description_en":"Field Crop Production, Except Cash Grains,Nec.","sic_description_cn":"除粮食作物外的地里作物，未另带","id":"658281f99a80ed155df7d56dac4f8e76","ussic_code_level":4},{"ussic_code":"01210000","sic_description_en":"Grape Production","sic_description_cn":"葡萄生产","ussic_code_level":4},{"ussic_code":"01220000","sic_description_en":"Citrus Production Except Lemons","sic_description_cn":"除柠檬外的柑橘生产","ussic_code_level":4},{"ussic_code":"01230000","sic_description_en":"Lemon Production","ussic_code_level":4},{"ussic_code":"01240000","sic_description_en":"Deciduous Nut Production","sic_description_cn":"落叶坚果类产品生产","ussic_code_level":4},{"ussic_code":"01250000","sic_description_en":"Vegetable Farming","sic_description_cn":"蔬菜种植","ussic_code_level":4},{"ussic_code":"01260000","sic_description_en":"Berry Production","sic_description_cn":"浆果生产","ussic_code_level":4},{"ussic_code":"01290000","sic_description_en":"Vegetable, Melon And Bulb Production,Nec.","sic_description_cn":"蔬菜，甜瓜和非整合球茎生产","ussic_code_level":4},{"ussic_code":"01300000","sic_description_en":"Horticultural Specialties","sic_description_cn":"园艺特种","ussic_code_level":3}]
     */

    @SerializedName("sic_description_cn")
    String name;
    /**
     * A string, so leading zeros such as the "0100" in the sample survive.
     */
    String sic_code;
    String img;
    /**
     * Each entry follows the shape in the sample: ussic_code, English and Chinese descriptions, a
     * level, and sometimes an id. Null when the key is absent.
     */
    List<UssicCodeMapBean> list;

    public String getImg() {
        return img;
    }

    public List<UssicCodeMapBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public String getSic_code() {
        return sic_code;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setList(List<UssicCodeMapBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSic_code(String sic_code) {
        this.sic_code = sic_code;
    }

}
