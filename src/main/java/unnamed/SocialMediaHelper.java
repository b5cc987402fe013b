/*
 * Converts social media links into MyTypeBean list items for display and opening. Each item comes
 * from createTypeBean, which stores the type name and link and picks a pair of mipmap icons by
 * type. The builders feed it rows from SocialBean2, SocialBean3, a raw String array or a numeric
 * id. collectSocialBean goes the other way, folding a flat list of contact social entries for one
 * business id into a SocialBean3, and openLink hands an item's link to DialogHelper. The eight
 * lowercase constants serve as both the stored type names and the switch keys, so incoming type
 * strings must match them exactly.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SocialBean3;
import com.xs.cross.telsato.bean.home.search.customs.task.CustomsContactSearchBean;
import com.xs.cross.telsato.bean.home.search.firm2.SocialBean2;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

public
class SocialMediaHelper{
    public static final String FACEBOOK="facebook";
    public static final String YOUTUBE="youtube";
    public static final String TWITTER="twitter";
    public static final String LINKEDIN="linkedin";
    public static final String INSTAGRAM="instagram";
    public static final String PINTEREST="pinterest";
    public static final String TIKTOK="tiktok";
    public static final String GITHUB="github";

    /**
     * Returns null for an id outside 1 to 8, because getTypeNameById then yields null. For
     * example, id 5 gives a youtube item.
     */
    static
    public MyTypeBean createBeanById(int id,String url){
        String type=getTypeNameById(id);
        if(TextUtils.isEmpty(type))return null;
        return createTypeBean(type,url);
    }

    static
    public String getTypeNameById(int id){
        String type=null;
        // The id order here (facebook, twitter, linkedin, instagram, youtube, tiktok, pinterest,
        // github) differs from the declaration order of the constants. An unmatched id leaves type
        // null.
        switch(id){
            case 1:
                type=FACEBOOK;
                break;
            case 2:
                type=TWITTER;
                break;
            case 3:
                type=LINKEDIN;
                break;
            case 4:
                type=INSTAGRAM;
                break;
            case 5:
                type=YOUTUBE;
                break;
            case 6:
                type=TIKTOK;
                break;
            case 7:
                type=PINTEREST;
                break;
            case 8:
                type=GITHUB;
                break;
        }
        return type;
    }

    static
    public MyTypeBean createTypeBean(String typeName, String url){
        MyTypeBean contactSocialBean=new MyTypeBean();
        contactSocialBean.setText(typeName);
        contactSocialBean.setText2(url);

        // These defaults cover a type name outside the eight constants, which still gets the
        // facebook icons.
        int iconCheck=R.mipmap.ic_item_social2_facebook0;
        int iconUncheck=R.mipmap.ic_item_social2_facebook1;
        // typeName must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch(typeName){
            case FACEBOOK:
                iconCheck=R.mipmap.ic_item_social2_facebook0;
                iconUncheck=R.mipmap.ic_item_social2_facebook1;
                break;
            case TWITTER:
                iconCheck=R.mipmap.ic_item_social2_twitter0;
                iconUncheck=R.mipmap.ic_item_social2_twitter1;
                break;
            case LINKEDIN:
                iconCheck=R.mipmap.ic_item_social2_linked0;
                iconUncheck=R.mipmap.ic_item_social2_linked1;
                break;
            case INSTAGRAM:
                iconCheck=R.mipmap.ic_item_social2_instagram0;
                iconUncheck=R.mipmap.ic_item_social2_instagram1;
                break;
            case YOUTUBE:
                iconCheck=R.mipmap.ic_item_social2_youtube0;
                iconUncheck=R.mipmap.ic_item_social2_youtube1;
                break;
            case PINTEREST:
                iconCheck=R.mipmap.ic_item_social2_pinterest0;
                iconUncheck=R.mipmap.ic_item_social2_pinterest1;
                break;
            case TIKTOK:
                iconCheck=R.mipmap.ic_item_social2_tiktok0;
                iconUncheck=R.mipmap.ic_item_social2_tiktok1;
                break;
            case GITHUB:
                iconCheck=R.mipmap.ic_item_social2_github0;
                iconUncheck=R.mipmap.ic_item_social2_github1;
                break;
        }
        // The first icon of each pair is stored through setType and the second through setImgId.
        contactSocialBean.setType(iconCheck);
        contactSocialBean.setImgId(iconUncheck);
        return contactSocialBean;
    }

    static
    public SocialBean3 collectSocialBean(List<CustomsContactSearchBean.SocialBean> beans, String busId){
        if(beans==null)return null;
        SocialBean3 socialBean=new SocialBean3();
        for(CustomsContactSearchBean.SocialBean bean:beans){
            if(!busId.equals(bean.bus_id))continue;
            String type=bean.getSocial_type();
            String url=bean.getSocial_url_complete();
            // Entries whose type or url anyBlank rejects are skipped, and so are types with no
            // case below.
            if(StringUtils.anyBlank(new String[]{type,url}))continue;
            // pinterest and github links are not collected
            switch(type){
                case FACEBOOK:
                    // Links of the same type from several entries are merged into one field with
                    // mergeComma, starting from the getter's current value.
                    socialBean.setFacebook(StringUtils.mergeComma(socialBean.getFacebook(),url));
                    break;
                case TWITTER:
                    socialBean.setTwitter(StringUtils.mergeComma(socialBean.getTwitter(),url));
                    break;
                case LINKEDIN:
                    socialBean.setLinkedin(StringUtils.mergeComma(socialBean.getLinkedin(),url));
                    break;
                case INSTAGRAM:
                    socialBean.setInstagram(StringUtils.mergeComma(socialBean.getInstagram(),url));
                    break;
                case YOUTUBE:
                    socialBean.setYoutube(StringUtils.mergeComma(socialBean.getYoutube(),url));
                    break;
                case TIKTOK:
                    socialBean.setTiktok(StringUtils.mergeComma(socialBean.getTiktok(),url));
                    break;
            }
        }
        return socialBean;
    }

    static
    public List<MyTypeBean> buildTypeBeans(SocialBean2 socialBean, boolean removeEmpty){
        // A null bean is replaced by an empty one, so the result is never null. With removeEmpty
        // false it always has seven items.
        if(socialBean==null)socialBean=new SocialBean2();
        List<MyTypeBean> list=new ArrayList<>();

        // 使用二维数组来存储社交媒体类型和对应的链接
        String[][] socialMedia={
                {FACEBOOK,socialBean.facebook},
                {LINKEDIN,socialBean.linkedin},
                {TWITTER,socialBean.twitter},
                {INSTAGRAM,socialBean.instagram},
                {PINTEREST,null},
                {YOUTUBE,socialBean.youtube},
                {TIKTOK,null}
        };

        for(String[] mediaInfo:socialMedia){
            String mediaType=mediaInfo[0];
            String mediaLink=mediaInfo[1];
            // Row order sets the display order. The pinterest and tiktok rows always carry a null
            // link, and removeEmpty drops any row whose link isBlank rejects.
            if(removeEmpty&&StringUtils.isBlank(mediaLink))continue;
            MyTypeBean bean=createTypeBean(mediaType,mediaLink);
            list.add(bean);
        }
        return list;
    }

    static
    public List<MyTypeBean> buildTypeBeansFromArray(String[][] urlsArray){
        List<MyTypeBean> list=new ArrayList<>();
        for(String[] urls:urlsArray){
            MyTypeBean bean=createTypeBean(urls[0],urls[1]);
            list.add(bean);
        }
        return list;
    }

    static
    public List<MyTypeBean> buildTypeBeansFromSocial3(SocialBean3 socialBean, boolean removeEmpty){
        if(socialBean==null)socialBean=new SocialBean3();
        List<MyTypeBean> list=new ArrayList<>();

        // 使用二维数组来存储社交媒体类型和对应的链接
        String[][] socialMedia={
                {FACEBOOK,socialBean.getFacebook()},
                {TWITTER,socialBean.getTwitter()},
                {LINKEDIN,socialBean.getLinkedin()},
                {INSTAGRAM,socialBean.getInstagram()},
                {YOUTUBE,socialBean.getYoutube()},
        };

        for(String[] mediaInfo:socialMedia){
            String mediaType=mediaInfo[0];
            String mediaLink=mediaInfo[1];
            if(removeEmpty&&StringUtils.isBlank(mediaLink))continue;
            MyTypeBean bean=createTypeBean(mediaType,mediaLink);
            list.add(bean);
        }
        return list;
    }

    static
    public void openLink(Context context,MyTypeBean bean,int moduleType,int contentType){
        String text2=bean.getText2();
        // Nothing opens when anyEmpty rejects the link. Otherwise moduleType is passed as the cId
        // and contentType as the rights type.
        if(StringUtils.anyEmpty(text2))return;
        DialogHelper.openRightsUrl(context,new LDialogBean().setcId(moduleType).setUrl(text2).setRightsType(contentType));
    }

    public static
    List<MyTypeBean> removeEmptyLinks(List<MyTypeBean> links) {
        // Edits and returns the same list. After a removal, i is decremented so the element that
        // shifted into slot i is checked too; for [a, x, y, b] where x and y fail anyEmpty, both
        // are removed and [a, b] remains.
        for (int i = 0; i < links.size();i++) {
            MyTypeBean bean=links.get(i);
            if(StringUtils.anyEmpty(bean.getText2())){
                links.remove(i);
                i--;
            }
        }
        return links;
    }

    static
    public List<MyTypeBean> getTypeBeans(SocialBean2 bean){
        return buildTypeBeans(bean,false);
    }
}
