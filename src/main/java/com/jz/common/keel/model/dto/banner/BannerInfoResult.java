package com.jz.common.keel.model.dto.banner;

import java.util.List;

/**
 * Banners and popups of the requested positions.
 */
public class BannerInfoResult {
    private List<Banner> banner_list;
    private List<Popup> popup_list;

    public List<Banner> getBanner_list() {
        return banner_list;
    }

    public List<Popup> getPopup_list() {
        return popup_list;
    }

    /** A carousel: its pictures and the seconds each one stays. */
    public static class Banner {
        private int id;
        private int roll_time;
        private List<Media> medias;

        public int getId() {
            return id;
        }

        public int getRoll_time() {
            return roll_time;
        }

        public List<Media> getMedias() {
            return medias;
        }
    }

    /** A picture with the page it opens. */
    public static class Media {
        private int id;
        private String img_url;
        private String link;

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getLink() {
            return link;
        }
    }

    /** A popup and its configs. */
    public static class Popup {
        private int id;
        private List<ConfigInfo> configs;

        public int getId() {
            return id;
        }

        public List<ConfigInfo> getConfigs() {
            return configs;
        }
    }

    /** How often (days) a popup may show, and its pictures. */
    public static class ConfigInfo {
        private int freq;
        private List<Media> medias;

        public int getFreq() {
            return freq;
        }

        public List<Media> getMedias() {
            return medias;
        }
    }
}
