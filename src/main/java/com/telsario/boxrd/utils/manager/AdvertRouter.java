/*
 * Routes a tapped advert by its funcType: "linkurl" opens linkUrl in the HTML screen titled
 * adTitle, "novel" opens the book detail screen for funcId, and "notice" or any other value,
 * including null, opens nothing.
 */
package com.telsario.boxrd.utils.manager;

import android.content.Context;

import com.telsario.boxrd.model.bean.Adverts;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.html.HtmlActivity;

public class AdvertRouter {


    public static void openAdvert(Context context, Adverts item) {
        if ("linkurl".equals(item.funcType)) {
            HtmlActivity.openUrl(context, item.linkUrl, item.adTitle);
        } else {
            if ("novel".equals(item.funcType)) {
                BookDetailActivity.start(context, item.funcId);
            }
            else if ("notice".equals(item.funcType)) {
                // notices open nothing
            }
        }
    }
}
