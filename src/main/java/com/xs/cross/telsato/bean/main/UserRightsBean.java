/*
 * Serializable record of the user's permissions and quotas, mostly stored as strings. The getters
 * turn the quota strings into numbers through CommonUtils.toLong. Quota checks pick a field by
 * numeric task type, and the two customs condition sets are created empty on first access. The
 * isNull flag is set from outside through setNull rather than derived from the fields.
 */
package com.xs.cross.telsato.bean.main;

import com.xs.cross.telsato.bean.main.my.money.VipCostBean;

import java.io.Serializable;

import unnamed.CommonUtils;

public class UserRightsBean implements Serializable
{
    //是否是空
    boolean isNull;

    //最低支持的会员
    VipCostBean minSupportVip;

    //可查询的总数
    public String limitSearchTotalText;
    /**
     * Default search quota, returned by getSearchTotal for every task type except 31 and 32.
     */
    public int limitSearchTotal;
    /**
     * Quota that getSearchTotal returns for task type 31.
     */
    public int limitSearchFacebook;
    /**
     * Quota that getSearchTotal returns for task type 32.
     */
    public int limitSearchWsa;
    String allowOnlineSearchEmail;
    String allowSearchMaps;
    String allowSearchEmail;
    String allowCantonFair;
    String search_facebook;
    String allowEmailCheck;
    String allowAiChat;
    String allowAiWrite;
    /**
     * These max*Numb strings are read by isCanSelectNum, where a parsed value of -1 means no
     * limit.
     */
    String maxSearchMapsNumb;//总条数
    String maxSearchCompanyNumb;//总条数
    String maxSearchInquiryNumb;//总条数
    String maxSearchWsaNumb;//总条数
    String maxSearchFacebookNumb;//总条数
    String allowCustomsOpenReportPage;
    String allowDepthContact;
    String allowCustomsSearchPageNo;
    String allowCustomsSearchWhereSellerCountryId;
    String allowCustomsSearchWhereSellerPort;
    String allowCustomsSearchWhereTradeCode;
    String allowCustomsSearchWhereBuyerCountryId;
    String allowCustomsSearchWhereBuyerPort;
    String allowCustomsSearchWhereHsCode;
    String allowCustomsSearchWhereBuyer;
    String allowCustomsSearchWhereDate;
    String allowCustomsSearchWhereProduct;
    String allowCustomsSearchWhereSeller;
    String allowBuyExportPackage;
    String allowExportReportCustoms;
    String allowExportMaps;
    String allowBuyChild;
    String allowMassCompany;
    String allowMassMaps;
    String allowMassFair;
    String allowMassWsaPersonal;
    String allowMassWsaSearch;
    String allowMassFacebookSearch;
    String allowMassEmailOnlineSearch;
    String allowMassDepth;
    String allowMassLinkedin;
    String allowMassCustoms;
    String allowSearchCompany;
    String allowSearchCustoms;
    String allowExportCustoms;
    String allowDepthSearch;
    String allowAiService;
    String allowExportLinkedin;
    String allowSearchInquiry;
    String allowLinkedin;
    String search_whatsapp;
    String unlockStatus;
    String unlockCustomsStatus;
    String unlockCompanyValid;

    /**
     * Trade and company customs condition sets; either may be null until its getter fills it in.
     */
    Customs3RightsBean customsV3TradeSearchWhere;
    Customs3RightsBean customsV3CompanySearchWhere;



    public Customs3RightsBean getCustomsV3CompanySearchWhere()
    {
        // Stores a new empty bean, so callers never get null and later calls return the same
        // instance.
        if(customsV3CompanySearchWhere == null)
        {
            customsV3CompanySearchWhere = new Customs3RightsBean();
        }
        return customsV3CompanySearchWhere;
    }

    public Customs3RightsBean getCustomsV3TradeSearchWhere()
    {
        if(customsV3TradeSearchWhere == null)
        {
            customsV3TradeSearchWhere = new Customs3RightsBean();
        }

        return customsV3TradeSearchWhere;
    }

    //获取搜索的总数
    public int getSearchTotal(int taskType)
    {
        // Task types 31 and 32 have their own quotas; every other type falls back to
        // limitSearchTotal.
        int total = limitSearchTotal;
        switch (taskType)
        {
            case 31:
                total = limitSearchFacebook;
                break;

            case 32:
                total = limitSearchWsa;
                break;
        }

        return total;
    }

    //判断选择的数量是否在可查询范围内（-1为不限）
    public boolean isCanSelectNum(int taskType, long selectTotal)
    {
        // Task types not listed keep total 0, so any selection above 0 is refused for them.
        long total = 0;
        switch (taskType)
        {
            case 2:
                total = CommonUtils.toLong(maxSearchMapsNumb);
                break;
            case 3:
                total = CommonUtils.toLong(maxSearchCompanyNumb);
                break;
            case 5:
                total = CommonUtils.toLong(maxSearchInquiryNumb);
                break;
            case 32:
                total = CommonUtils.toLong(maxSearchWsaNumb);
                break;

            case 31:
                total = CommonUtils.toLong(maxSearchFacebookNumb);

                break;
        }

        // Refuses only when the limit is not -1 and is below the selection, e.g. limit 100 with
        // 150 selected gives false, while 150 with limit -1 or 100 with limit 100 gives true.
        return total != -1 && total < selectTotal?false:true;
    }

    public VipCostBean getMinSupportVip()
    {
        return minSupportVip;
    }

    //获取可以解锁的公司数量
    public long getUnlockCompanyValid()
    {
        // The stored string is converted on every call, not cached.
        return CommonUtils.toLong(unlockCompanyValid);
    }

    public boolean isNull()
    {
        // Reflects only the last value passed to setNull, not whether any field is empty.
        return isNull;
    }

    public void setNull(boolean aNull)
    {
        isNull = aNull;
    }
}
