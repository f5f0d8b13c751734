package com.dalsaria.standard.live.bean;

import com.dalsaria.standard.live.util.ChannelSettingEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of the channel setting panel: a title and its buttons; with haveChooseView one button
 * of the line is marked as chosen.
 */
public class ChannelSettingSortBean {

    public String title;
    public boolean haveChooseView;
    /**
     * Final and never replaced; buttons are added through getSettingBeans().
     */
    public final List<ChannelSettingBean> settingBeans = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHaveChooseView() {
        return haveChooseView;
    }

    public void setHaveChooseView(boolean haveChooseView) {
        this.haveChooseView = haveChooseView;
    }

    public List<ChannelSettingBean> getSettingBeans() {
        return settingBeans;
    }

    /**
     * One button: the setting it stands for, its text and whether it is the chosen one.
     */
    public class ChannelSettingBean {

        public final ChannelSettingEnum settingEnum;
        public String title;
        public boolean chooseIcon;

        /**
         * As a non-static inner class, each button needs an enclosing line: line.new
         * ChannelSettingBean(...).
         */
        public ChannelSettingBean(ChannelSettingEnum settingEnum, String title) {
            // A button is not chosen unless stated.
            this(settingEnum, title, false);
        }

        public ChannelSettingBean(ChannelSettingEnum settingEnum, String title, boolean chooseIcon) {
            this.settingEnum = settingEnum;
            this.title = title;
            this.chooseIcon = chooseIcon;
        }

        public ChannelSettingEnum getSettingEnum() {
            return settingEnum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isChooseIcon() {
            return chooseIcon;
        }

        /**
         * Marking one button does not clear the others.
         */
        public void setChooseIcon(boolean chooseIcon) {
            this.chooseIcon = chooseIcon;
        }
    }
}
