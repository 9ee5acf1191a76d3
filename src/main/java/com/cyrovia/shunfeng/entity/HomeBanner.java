/*
 * The home screen payload from getAppBanner: the unread count plus two image lists, banner pages
 * and adverts, each entry with an image URL and a target.
 */
package com.cyrovia.shunfeng.entity;

import java.util.List;

// isRead: the unread message count.
public class HomeBanner {
    private int isRead;
    /**
     * Gson leaves a list null when its key is missing from the reply, so callers meet null as well
     * as empty.
     */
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

    public static class BannerImgListBean {
        private String imgUrl;
        /**
         * The jump codes are carried as sent; nothing in this class interprets them.
         */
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

    public static class AdvertListBean {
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
