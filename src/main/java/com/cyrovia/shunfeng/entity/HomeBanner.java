package com.cyrovia.shunfeng.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The travel tab's banners and adverts for an area, and the unread message count.
 */
public class HomeBanner implements Serializable {
    private int isRead;
    private List<BannerImgListBean> bannerImgList;
    private List<AdvertListBean> advertList;

    public int getIsRead() {
        return isRead;
    }

    public List<BannerImgListBean> getBannerImgList() {
        return bannerImgList;
    }

    public List<AdvertListBean> getAdvertList() {
        return advertList;
    }

    public static class BannerImgListBean implements Serializable {
        private String imgUrl;
        private int jumpType;
        private String jumpUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    public static class AdvertListBean implements Serializable {
        private String imgUrl;
        private int type;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
