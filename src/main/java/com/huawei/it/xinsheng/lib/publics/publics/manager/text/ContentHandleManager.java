/*
 * Parses the app's bracket markup into pieces that can be shown. handleXsContentAll walks the PART
 * matches in order. Plain text and the shown text of links and mentions build up in one
 * SpannableStringBuilder, with an XsClickSpan over each link or mention. An image match closes the
 * current text run and adds an image part. handleXsContentAllSpanable joins only the text parts
 * back together, and parseUrl reuses the same pattern and target rules.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.td.component.manager.text.HtmlCompat;

/**
 * The app's "xs content": text with parts in brackets.
 * <ul>
 * <li>{@code [img]URL[/img]}: an image;</li>
 * <li>{@code [url=LINK]text[/url]}: a link, a web address or an app route (see XsPage);</li>
 * <li>{@code [at=maskId]name[/at]}: a mention, a link to the user's space.</li>
 * </ul>
 */
public class ContentHandleManager {

    /**
     * Group 1 is an image URL. Otherwise group 2 is url or at, group 3 is the value after '=',
     * group 4 is the shown text, and \2 makes the closing tag match the opening one. The lazy .*?
     * stops at the first closing tag, so "[url=a]x[/url][url=b]y[/url]" gives two matches. DOTALL
     * lets a part span line breaks.
     */
    private static final Pattern PART = Pattern.compile(
            "\\[img\\](.*?)\\[/img\\]|\\[(url|at)=([^\\]]*)\\](.*?)\\[/\\2\\]", Pattern.DOTALL);

    /** The content cut into text parts (links as XsClickSpans) and image parts, in order. */
    public static List<TextMediaDataBean> handleXsContentAll(Context context, String xsContent,
                                                             HtmlCompat.SimpleSpanDataGetter getter) {
        // A null content becomes empty text, so the result is an empty list.
        String content = VOUtil.get(xsContent);
        List<TextMediaDataBean> parts = new ArrayList<>();
        SpannableStringBuilder text = new SpannableStringBuilder();
        Matcher matcher = PART.matcher(content);
        int last = 0;
        while (matcher.find()) {
            // Copies the plain text between the previous match and this one; last records where
            // the previous match ended.
            text.append(content, last, matcher.start());
            last = matcher.end();
            if (matcher.group(1) == null) {
                int start = text.length();
                text.append(matcher.group(4));
                text.setSpan(new XsClickSpan(context, linkType(matcher), linkTarget(matcher)), start, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // An image ends the current text run, which becomes its own part before the image,
                // so the parts keep the content's order.
                addText(parts, text);
                text = new SpannableStringBuilder();
                TextMediaDataBean image = new TextMediaDataBean();
                image.type = TextMediaDataBean.TYPE_IMAGE;
                image.imgValue = new ImgValue();
                image.imgValue.imgUrl = matcher.group(1).trim();
                parts.add(image);
            }
        }
        // Adds the text after the last match. With no matches at all, the whole content becomes
        // one text part, or no part if it is blank.
        addText(parts, text.append(content.substring(last)));
        return parts;
    }

    public static Spannable handleXsContentAllSpanable(Context context, String xsContent,
                                                       HtmlCompat.SimpleSpanDataGetter getter) {
        return handleXsContentAllSpanable(context, xsContent, true, getter);
    }

    /**
     * The text of the content with its links, the images left out; with showFace the face codes become faces as
     * large as the getter's "textSize" (pixels).
     */
    public static Spannable handleXsContentAllSpanable(Context context, String xsContent, boolean showFace,
                                                       HtmlCompat.SimpleSpanDataGetter getter) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (TextMediaDataBean part : handleXsContentAll(context, xsContent, getter)) {
            if (part.type == TextMediaDataBean.TYPE_TEXT) {
                text.append(part.data);
            }
        }
        if (!showFace) {
            return text;
        }
        // A missing getter, or a textSize of 0 or less, falls back to 20dp in pixels; at density
        // 2.0 that is 40 px.
        float size = getter == null ? 0 : getter.getArgument().getFloat("textSize", 0);
        return ExpressionManager.handleFaceSpanable(context, text,
                size > 0 ? size : 20 * context.getResources().getDisplayMetrics().density);
    }

    /** The target of the content's first link or mention; "" when it has none. */
    public static String parseUrl(String xsContent) {
        // Image matches are skipped, so the first url or at match decides the result.
        Matcher matcher = PART.matcher(VOUtil.get(xsContent));
        while (matcher.find()) {
            if (matcher.group(1) == null) {
                return linkTarget(matcher);
            }
        }
        return "";
    }

    /** A mention of the user maskId (nick maskName) shown as name, in xs content. */
    public static String CreateAtHtmlStr(String maskName, String maskId, String name) {
        // A null id or name becomes empty text, so the output is always a complete
        // [at=...]...[/at] tag.
        return "[at=" + VOUtil.get(maskId) + "]" + VOUtil.get(name) + "[/at]";
    }

    /** Puts factory's span in the place of each span of the type. */
    public static <T> void replaceSpan(Spannable text, Class<T> type, SpanReplaceFactory<T> factory) {
        // Each new span keeps the old span's start, end and flags, so it covers the same text and
        // grows the same way when text is added.
        for (T old : text.getSpans(0, text.length(), type)) {
            int start = text.getSpanStart(old);
            int end = text.getSpanEnd(old);
            int flags = text.getSpanFlags(old);
            text.removeSpan(old);
            text.setSpan(factory.createNewSpan(old), start, end, flags);
        }
    }

    private static int linkType(Matcher link) {
        if ("at".equals(link.group(2))) {
            return XsClickSpan.TYPE_AT;
        }
        // A value that starts with http: or https:, in any letter case, is a web link. Any other
        // value, such as an xs: route, is an app page.
        return link.group(3).trim().matches("(?i)https?:.*") ? XsClickSpan.TYPE_WEB : XsClickSpan.TYPE_PAGE;
    }

    private static String linkTarget(Matcher link) {
        String value = link.group(3).trim();
        return "at".equals(link.group(2)) ? "xs://space?maskId=" + value : value;
    }

    /** Adds text, without the white space at its ends, as a text part unless it is blank. */
    private static void addText(List<TextMediaDataBean> parts, SpannableStringBuilder text) {
        // Trims the builder itself one character at a time, so the spans on the remaining text
        // stay in place.
        while (text.length() > 0 && Character.isWhitespace(text.charAt(0))) {
            text.delete(0, 1);
        }
        while (text.length() > 0 && Character.isWhitespace(text.charAt(text.length() - 1))) {
            text.delete(text.length() - 1, text.length());
        }
        // A run that was only white space is now empty and is dropped, so no blank parts appear
        // between images.
        if (text.length() > 0) {
            TextMediaDataBean part = new TextMediaDataBean();
            part.type = TextMediaDataBean.TYPE_TEXT;
            part.data = text;
            parts.add(part);
        }
    }

    /** A part of a content: text or an image. */
    public static class TextMediaDataBean {

        public static final int TYPE_TEXT = 0;
        public static final int TYPE_IMAGE = 1;

        /**
         * Holds TYPE_TEXT or TYPE_IMAGE; only the field that matches the type is set.
         */
        public int type;
        /** The text of a text part. */
        public Spannable data;
        /** The image of an image part. */
        public ImgValue imgValue;
    }

    public static class ImgValue {

        public String imgUrl;
    }

    /** A link or a mention; a tap opens its target through XsPage. */
    public static class XsClickSpan extends ClickableSpan {

        public static final int TYPE_WEB = 0;
        public static final int TYPE_AT = 1;
        public static final int TYPE_PAGE = 2;

        protected Context mContext;
        protected int mType;
        protected String mUrl;

        public XsClickSpan(Context context, int type, String url) {
            mContext = context;
            mType = type;
            mUrl = url;
        }

        /** A copy of old, in context (null: old's). */
        public XsClickSpan(XsClickSpan old, Context context) {
            // Keeps the type and the url, and uses the old context only when no context is given,
            // for example from a replaceSpan factory.
            this(context != null ? context : old.mContext, old.mType, old.mUrl);
        }

        @Override
        public void onClick(View widget) {
            // XsPage chooses the web screen or the user space from the scheme of mUrl.
            XsPage.Companion.skip(mContext, mUrl);
        }
    }
}
