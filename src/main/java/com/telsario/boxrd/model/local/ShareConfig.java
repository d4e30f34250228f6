/*
 * Builds the list of share targets shown to the user, pairing a type code, a description string
 * resource and an icon resource for each. The three lists are filled once by the private
 * constructor, in matching order. getShareBeans then zips them by index into ShareBean objects.
 */
package com.telsario.boxrd.model.local;

import com.telsario.boxrd.model.bean.ShareBean;
import com.telsario.boxreader.BuildFlags;
import com.telsario.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目所需的分享项：类型、描述文字和图标
 */

public class ShareConfig {
    private ShareConfig() {
        initShareItems();
    }

    /**
     * These three lists are parallel: entry i of each describes the same target, so they must stay
     * the same length and order.
     */
    private List<String> shareTypes;
    private List<Integer> shareDescribeResIds;
    private List<Integer> shareIconResIds;

    private static class ShareConfigHolder {
        private static final ShareConfig INSTANCE = new ShareConfig();
    }

    public static ShareConfig getInstance() {
        return ShareConfigHolder.INSTANCE;
    }
    /**
     * BuildFlags.flagFive adds the same three targets to every list at matching positions: with it
     * set there are six entries, otherwise three (qqhy, qqkj, sina). Description ids come from one
     * R class and icon ids from another.
     */
    private void initShareItems() {
        shareTypes = new ArrayList<>();
        if (BuildFlags.flagFive){
            shareTypes.add("wxhy");
            shareTypes.add("wxpyq");
        }
        shareTypes.add("qqhy");
        shareTypes.add("qqkj");

        shareTypes.add("sina");
        if (BuildFlags.flagFive){
            shareTypes.add("wxsc");
        }


        shareDescribeResIds = new ArrayList<>();
        if (BuildFlags.flagFive){
            shareDescribeResIds.add(R.string.basic_share_wxfriend);
            shareDescribeResIds.add(R.string.basic_share_wxmonent);
        }

        shareDescribeResIds.add(R.string.basic_share_qqfriend);
        shareDescribeResIds.add(R.string.basic_share_qzone);
        shareDescribeResIds.add(R.string.basic_share_sina);
        if (BuildFlags.flagFive){
            shareDescribeResIds.add(R.string.basic_share_wxcollect);
        }
        

        shareIconResIds = new ArrayList<>();
        if (BuildFlags.flagFive){
            shareIconResIds.add(com.telsario.boxreader.R.drawable.basic_share_wxfriend);
            shareIconResIds.add(com.telsario.boxreader.R.drawable.basic_share_wxmonent);
        }
        shareIconResIds.add(com.telsario.boxreader.R.drawable.basic_share_qqfriend);
        shareIconResIds.add(com.telsario.boxreader.R.drawable.basic_share_qzone);
        shareIconResIds.add(com.telsario.boxreader.R.drawable.basic_share_sina);
        if (BuildFlags.flagFive){
            shareIconResIds.add(com.telsario.boxreader.R.drawable.basic_share_collect);
        }
    }

    /**
     * Builds fresh beans on each call; an index past the end of a shorter list would throw, which
     * is why the lists must stay aligned.
     */
    public List<ShareBean> getShareBeans() {
        List<ShareBean> shareBeanList = new ArrayList<>();
        for (int i = 0; i < shareTypes.size(); i++) {
            ShareBean bean = new ShareBean();
            bean.setType(shareTypes.get(i));
            bean.setDescribeResource(shareDescribeResIds.get(i));
            bean.setIconResource(shareIconResIds.get(i));
            shareBeanList.add(bean);

        }
        return shareBeanList;
    }

}
