/*
 * Holds three int positions, one for each level of nesting in this package: a primary category, a
 * category inside it, and a channel inside that category's list.
 */
package com.teldefen.newlive.model.livelist;

public class ChannelIndexes {
  public   int primaryCategoryIndex;
        public        int secondaryCategoryIndex;
        public      int channelIndex;

        /**
         * The middle argument is stored in secondaryCategoryIndex, and no range check is made, so
         * negative values are kept as given.
         */
        public ChannelIndexes(int primaryCategoryIndex, int categoryIndex, int channelIndex) {
            this.primaryCategoryIndex = primaryCategoryIndex;
            this.secondaryCategoryIndex = categoryIndex;
            this.channelIndex = channelIndex;
        }

        public int getChannelIndex() {
            return channelIndex;
        }

        public int getPrimaryCategoryIndex() {
            return primaryCategoryIndex;
        }

        public int getSecondaryCategoryIndex() {
            return secondaryCategoryIndex;
        }
}
