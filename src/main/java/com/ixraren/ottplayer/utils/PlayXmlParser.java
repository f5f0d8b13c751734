/*
 * Builds a PlayObj from a play-response XML document by reacting to the SAX start and end events
 * that XmlParser forwards. Start events create entity objects from attributes and attach them to
 * the current ChannelObj or to the PlayObj. End events fill dt fields, logo urls and uh from the
 * element text. The field currentTag remembers the last container element started, so a bare item
 * or url element is routed to its point, file, stream or logo owner. A channel element must start
 * before live, innerLogo, point, file and stream, because those branches attach to channelObj.
 */
package com.ixraren.ottplayer.utils;

import android.text.TextUtils;

import com.ixraren.ottplayer.entity.play.ChannelObj;
import com.ixraren.ottplayer.entity.play.DtObj;
import com.ixraren.ottplayer.entity.play.File;
import com.ixraren.ottplayer.entity.play.FileItem;
import com.ixraren.ottplayer.entity.play.Img;
import com.ixraren.ottplayer.entity.play.InnerLogoObj;
import com.ixraren.ottplayer.entity.play.LiveObj;
import com.ixraren.ottplayer.entity.play.Logo;
import com.ixraren.ottplayer.entity.play.PlayObj;
import com.ixraren.ottplayer.entity.play.Point;
import com.ixraren.ottplayer.entity.play.PointItem;
import com.ixraren.ottplayer.entity.play.Stream;
import com.ixraren.protocols.error.Error;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class PlayXmlParser extends XmlParser<PlayObj> {

    /**
     * Created lazily by getPlayObj and returned from createContent, so it is the same object the
     * base handler passes back into the callbacks. The dt start branch and the logo end branch
     * reach it through this field, not through the parameter.
     */
    public PlayObj playObj;

    public ChannelObj channelObj;

    /**
     * Name of the most recent container element started; end tags never clear it, so it stays in
     * force until another listed container starts.
     */
    public String currentTag;

    public Logo logo;

    public Point point;
    /**
     * Created on the first point item and kept in this field, so every later point item appends to
     * the same list.
     */
    public List<PointItem> pointItems;
    public PointItem pointItem;


    public File file;
    public List<FileItem> fileItems;
    public FileItem fileItem;

    public LiveObj liveObj;

    public Stream stream;
    public List<FileItem> streamItems;
    public FileItem streamItem;

    public DtObj dtObj;
    public List<DtObj> dtObjs;

    public Img img;

    public Logo.LogoItem logoItem;
    /**
     * Recreated at each logo start and handed to the Logo at the matching logo end tag.
     */
    public ArrayList<Logo.LogoItem> logoItems;

    @Override
    public void onStartElement(String localName, PlayObj playObj, Attributes atts) {
        handleStartElement(localName, playObj, atts);
    }

    @Override
    public PlayObj createContent() {
        // Called once per document from the base handler's startDocument; it returns the cached
        // PlayObj rather than making a new one on each call.
        return getPlayObj();
    }

    @Override
    public void onEndElement(String localName, String text, PlayObj playObj) {
        handleEndElement(localName, text, playObj);
    }

    @Override
    public PlayObj parseXml(String str) throws IOException {
        // super.parseXml returns null when the SAX parser reports an error, and null is then
        // returned as is.
        PlayObj playObj = super.parseXml(str);
        if (playObj == null) {
            return null;
        }
        // The raw XML text is kept on the result alongside the parsed fields.
        playObj.setPlayInfo(str);
        return playObj;
    }

    /**
     * Dispatches on the element name, and only the first matching branch runs. currentTag is
     * updated after the branches, so the branch for a container such as file still sees the
     * previous currentTag, while the file's child items see "file".
     */
    public void handleStartElement(String localName, PlayObj playObj, Attributes atts) {

        if ("error".equalsIgnoreCase(localName)) {
            Error error = new Error();
            // The code attribute must be present and numeric. Otherwise Integer.valueOf throws
            // NumberFormatException, which propagates out of parseXml because only SAX and
            // configuration exceptions are caught there.
            int errorCode = Integer.valueOf(atts.getValue("code"));
            error.code = errorCode;
            String message = atts.getValue("message");
            // A message attribute sent with the error wins. The fixed texts below are only chosen
            // when it is absent, and they are picked from the code.
            if (message == null) {
                switch (errorCode) {
                    case 1:
                        message = "用户被屏蔽";
                        break;
                    case 2:
                        if (TextUtils.isEmpty(atts.getValue("type"))) {
                            message = "未知异常";
                        } else {
                            // Example: code 2 with type 0 sets subCode "0" and picks the case 0
                            // text. An empty or missing type skips subCode and uses the generic
                            // text.
                            int code = Integer.valueOf(atts.getValue("type"));
                            error.subCode = "" + code;
                            switch (code) {
                                case -1:
                                    message = "频道不存在";
                                    break;
                                case 0:
                                    message = "节目已过期";
                                    break;
                                case 1:
                                    message = "快速下线";
                                    break;
                                case 2:
                                    message = "基础频道bpp下线";
                                    break;
                                case 3:
                                    message = "分端epg下线";
                                    break;
                                case 4:
                                    message = "剧集BPP下线";
                                    break;
                                case 5:
                                    message = "剧集/合集分端epg下线";
                                    break;
                                case 6:
                                    message = "节目被废弃";
                                    break;
                                default:
                                    message = "未知异常";
                                    break;
                            }
                        }
                        break;
                    case 3:
                        if (atts.getValue("pay") != null) {
                            // The pay attribute becomes subCode in the same way that type does for
                            // code 2.
                            int code = Integer.valueOf(atts.getValue("pay"));
                            error.subCode = "" + code;
                            switch (code) {
                                case -1:
                                    message = "用户名为空";
                                    break;
                                case 1:
                                    message = "可播放";
                                    break;
                                case 2:
                                    message = "未购买";
                                    break;
                                case 3:
                                    message = "购买过期";
                                    break;
                                case 4:
                                    message = "数据异常";
                                    break;
                                case 99:
                                    message = "付费接口异常";
                                    break;
                            }
                        } else {
                            message = "未知数据异常";
                        }
                        break;
                    case 4:
                        message = "表示播放不支持老版本，需要升级";
                        break;
                    case 5:
                        message = "token校验失败";
                        break;

                }
            }
            error.msg = message;
            playObj.setError(error);
        } else if ("channel".equalsIgnoreCase(localName)) {
            this.channelObj = new ChannelObj();
            playObj.setChannelObj(channelObj);
            channelObj.setId(atts.getValue("id"));
            // Each of dur, pt, fdn, fd, canTrail, sectionStart, sectionEnd and ts must be present
            // and numeric. The string attributes may be missing and are then stored as null.
            channelObj.setDur(Integer.valueOf(atts.getValue("dur")));
            channelObj.setVt(atts.getValue("vt"));
            channelObj.setNm(atts.getValue("nm"));
            channelObj.setPno(atts.getValue("pno"));
            channelObj.setPayType(Integer.valueOf(atts.getValue("pt")));
            channelObj.setFdn(Integer.valueOf(atts.getValue("fdn")));
            channelObj.setFd(Integer.valueOf(atts.getValue("fd")));
            channelObj.setCanTrail(Integer.valueOf(atts.getValue("canTrail")));
            channelObj.setSectionId(atts.getValue("sectionId"));
            channelObj.setSectionStart(Long.valueOf(atts.getValue("sectionStart")));
            channelObj.setSectionEnd(Long.valueOf(atts.getValue("sectionEnd")));
            channelObj.setTs(Long.valueOf(atts.getValue("ts")));
            channelObj.setClid(atts.getValue("cl"));
            channelObj.setSectionTitle(atts.getValue("sectionTitle"));
            channelObj.setCollectionId(atts.getValue("hjid"));
            channelObj.setCollectionTitle(atts.getValue("hjnm"));
        } else if ("live".equalsIgnoreCase(localName)) {
            this.liveObj = new LiveObj();
            liveObj.setStart(atts.getValue("start"));
            liveObj.setEnd(atts.getValue("end"));
            channelObj.setLiveObj(liveObj);
        } else if ("innerLogo".equalsIgnoreCase(localName)) {
            InnerLogoObj innerLogoObj = new InnerLogoObj();
            // Unlike the other branches, a missing or non-numeric coordinate is caught here. The
            // stack trace is printed and the InnerLogoObj is dropped, because setInnerLogoObj runs
            // only after all four parses succeed.
            try {
                innerLogoObj.align = atts.getValue("align");
                innerLogoObj.innerLogo_ax = Double.valueOf(atts.getValue("ax"));
                innerLogoObj.innerLogo_ay = Double.valueOf(atts.getValue("ay"));
                innerLogoObj.innerLogo_awidth = Double.valueOf(atts.getValue("width"));
                innerLogoObj.innerLogo_aheight = Double.valueOf(atts.getValue("height"));
                channelObj.setInnerLogoObj(innerLogoObj);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if ("point".equalsIgnoreCase(localName)) {
            point = new Point();
            channelObj.setPoint(point);
        } else if (currentTag != null && "point".equalsIgnoreCase(currentTag)
                && "item".equalsIgnoreCase(localName)) {
            if (pointItems == null) {
                pointItems = new ArrayList<PointItem>();
                point.setItemList(pointItems);
            }
            // Matches item only while currentTag is point. The time attribute must be a number.
            pointItem = new PointItem();
            pointItem.setType(atts.getValue("type"));
            pointItem.setTime(Integer.valueOf(atts.getValue("time")));
            pointItem.setTitle(atts.getValue("title"));
            pointItems.add(pointItem);
        } else if ("file".equalsIgnoreCase(localName)) {
            file = new File();
            // cur is required and must be numeric.
            file.setCur(Integer.valueOf(atts.getValue("cur")));
            channelObj.setFile(file);
        } else if (currentTag != null && "file".equalsIgnoreCase(currentTag)
                && "item".equalsIgnoreCase(localName)) {
            if (fileItems == null) {
                fileItems = new ArrayList<FileItem>();
                file.setItemList(fileItems);
            }
            // File items and stream items read the same attributes, except that file items also
            // take drm and token, while stream items take fps.
            fileItem = new FileItem();
            fileItem.setBitrate(atts.getValue("bitrate"));
            fileItem.setFormat(atts.getValue("format"));
            fileItem.setFt(Integer.valueOf(atts.getValue("ft")));
            fileItem.setRid(atts.getValue("rid"));
            fileItem.setWidth(Integer.valueOf(atts.getValue("width")));
            fileItem.setHeight(Integer.valueOf(atts.getValue("height")));
            fileItem.setVip(Integer.valueOf(atts.getValue("vip")));
            fileItem.setWatch(atts.getValue("watch"));
            fileItem.setDrm(atts.getValue("drm"));
            fileItem.setToken(atts.getValue("token"));
            fileItems.add(fileItem);
        } else if ("stream".equalsIgnoreCase(localName)) {
            stream = new Stream();
            stream.delay = atts.getValue("delay");
            stream.interval = atts.getValue("interval");
            // cft is required and must be numeric, while delay and interval stay strings. The img
            // branch reuses interval later.
            stream.cft = Integer.valueOf(atts.getValue("cft"));
            channelObj.setStream(stream);
        } else if (currentTag != null && "stream".equalsIgnoreCase(currentTag)
                && "item".equalsIgnoreCase(localName)) {
            if (streamItems == null) {
                streamItems = new ArrayList<FileItem>();
                stream.setItemList(streamItems);
            }
            streamItem = new FileItem();
            streamItem.setBitrate(atts.getValue("bitrate"));
            streamItem.setFormat(atts.getValue("format"));
            streamItem.setFt(Integer.valueOf(atts.getValue("ft")));
            streamItem.setRid(atts.getValue("rid"));
            streamItem.setWidth(Integer.valueOf(atts.getValue("width")));
            streamItem.setHeight(Integer.valueOf(atts.getValue("height")));
            streamItem.setVip(Integer.valueOf(atts.getValue("vip")));
            streamItem.setWatch(atts.getValue("watch"));
            streamItem.setFps(atts.getValue("fps"));
            streamItems.add(streamItem);
        } else if ("dt".equalsIgnoreCase(localName)) {
            if (dtObjs == null) {
                dtObjs = new ArrayList<DtObj>();
                // dt entries go on the PlayObj itself, not on the channel, and are reached through
                // this.playObj because the parameter shadows the field. Both name the same object
                // when the content comes from createContent.
                this.playObj.setDtObjs(dtObjs);
            }
            dtObj = new DtObj();
            // ft is optional here; without it, setFt is not called.
            if (atts.getValue("ft") != null) {
                dtObj.setFt(Integer.valueOf(atts.getValue("ft")));
            }
            dtObjs.add(dtObj);
        } else if ("img".equalsIgnoreCase(localName)) {
            img = new Img();
            // Example: img with r="3" c="4" h="90" after a stream with interval "10" gets interval
            // 10. With i="5" it gets 5 whatever the stream says, and with neither, setInterval is
            // not called. r, c and h are always required.
            if (atts.getValue("i") != null) {
                img.setInterval(Integer.valueOf(atts.getValue("i")));
            } else if (stream != null && stream.interval != null) {
                // fall back to the stream's interval
                img.setInterval(Integer.valueOf(stream.interval));
            }
            img.setRowNum(Integer.valueOf(atts.getValue("r")));
            img.setColumnNum(Integer.valueOf(atts.getValue("c")));
            img.setHeight(Integer.valueOf(atts.getValue("h")));

            playObj.setImg(img);
        } else if ("logo".equalsIgnoreCase(localName)) {
            logo = new Logo();
            logo.setAlign(atts.getValue("align"));
            // ax and ay are required. Double.parseDouble throws on a missing value as well as on a
            // non-numeric one.
            logo.setAx(Double.parseDouble(atts.getValue("ax")));
            logo.setAy(Double.parseDouble(atts.getValue("ay")));

            logoItems = new ArrayList<Logo.LogoItem>();

        } else if ("logo".equalsIgnoreCase(currentTag)
                && "url".equalsIgnoreCase(localName)) {
            // The LogoItem is only half built here; its url comes from the element text at the url
            // end tag.
            logoItem = new Logo.LogoItem();
            logoItem.setExt(atts.getValue("ext"));

        } else if ("e".equals(localName)) {

        }

        // Only these names change currentTag, while item, url and the dt children leave it alone.
        // drag, e and rtmp have no branch above but still set currentTag, so items nested in them
        // match none of the item branches.
        if ("file".equalsIgnoreCase(localName)
                || "channel".equalsIgnoreCase(localName)
                || "dt".equalsIgnoreCase(localName)
                || "drag".equalsIgnoreCase(localName)
                || "stream".equalsIgnoreCase(localName)
                || "point".equalsIgnoreCase(localName)
                || "logo".equalsIgnoreCase(localName)
                || "drag".equalsIgnoreCase(localName)
                || "e".equalsIgnoreCase(localName)
                || "rtmp".equalsIgnoreCase(localName)) {
            currentTag = localName;
        }
    }

    /**
     * Runs for every end tag, with the text buffered by XmlParser since the last element start.
     * The checks below are independent rather than one else-if chain, so uh is still checked after
     * a dt or logo match.
     */
    public void handleEndElement(String localName, String text, PlayObj t) {
        if (text == null) {
            return;
        }
        // dt child values are trimmed and stored only while currentTag is still dt and a DtObj
        // exists; the key element maps to setK.
        if (currentTag != null && "dt".equalsIgnoreCase(currentTag) && dtObj != null) {
            if("sh".equalsIgnoreCase(localName)){
                dtObj.setSh(text.toString().trim());
            }else if("st".equalsIgnoreCase(localName)){
                dtObj.setSt(text.toString().trim());
            }else if("bwt".equalsIgnoreCase(localName)){
                dtObj.setBwt(text.toString().trim());
            }else if("bh".equalsIgnoreCase(localName)){
                dtObj.setBh(text.toString().trim());
            }else if("port".equalsIgnoreCase(localName)){
                dtObj.setPort(text.toString().trim());
            }else if("key".equalsIgnoreCase(localName)){
                dtObj.setK(text.toString().trim());
            }
        }
        if ("logo".equalsIgnoreCase(localName)) {
            // logoItems now holds every url collected since this logo began. The finished Logo
            // goes onto the playObj field.
            logo.setLogos(logoItems);
            playObj.setLogo(logo);
        } else if ("logo".equalsIgnoreCase(currentTag)
                && "url".equalsIgnoreCase(localName)) {
            // The url text is stored untrimmed, unlike the dt values and uh. logoItem is then
            // cleared, so each url end adds the item that its own start created.
            logoItem.setUrl(text);
            logoItems.add(logoItem);
            logoItem = null;

        }
        // uh is read wherever it appears, independent of currentTag.
        if ("uh".equalsIgnoreCase(localName)) {
            playObj.setUh(text.toString().trim());
        }
    }

    /**
     * Once created, the same PlayObj is returned on every call, so a parser instance reused for
     * another document hands back that object again.
     */
    public PlayObj getPlayObj() {
        if (playObj == null) {
            playObj = new PlayObj();
        }
        return playObj;
    }
}
