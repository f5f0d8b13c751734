/*
 * Runs a SAX parse over an XML stream or a UTF-8 encoded string and returns one result object
 * built by a subclass. The private handler asks createContent for the result at document start and
 * forwards each start tag with its attributes to onStartElement. It buffers character data and
 * hands the buffered text to onEndElement at each end tag. onEndDocument is an optional hook
 * called at document end.
 */
package com.ixraren.ottplayer.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public abstract class XmlParser<T> {

    /**
     * Parser-configuration and SAX errors are printed and yield null, because t is assigned only
     * after parse returns. An IOException from reading propagates to the caller.
     */
    public T parseXml(InputStream is) throws IOException {
        T t = null;
        try {
            /* 获得SAXParserFactory的实例 */
            SAXParserFactory sf = SAXParserFactory.newInstance();
            /* 从SAXParserFactory实例中获得SAXParser实例 */
            SAXParser sp = sf.newSAXParser();
            /* 获得XMLReader实例 */
            XMLReader reader = sp.getXMLReader();
            /* 创建Handler处理对象 */
            MyContentHandler contentHandler = new MyContentHandler();
            /* 给XMLReader指定用来处理XML的ContentHandler实例 */
            reader.setContentHandler(contentHandler);
            /* 调用XMLReader对象的parse()方法解析XML文档 */
            reader.parse(new InputSource(is));
            /* 获取解析XML文档后得到的结果对象 */
            t = contentHandler.getContent();
            return t;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Same flow as the stream version, except that the string is first encoded as UTF-8 bytes and
     * the parser reads those bytes.
     */
    public T parseXml(String str) throws IOException {
        T t = null;
        try {
            /* 获得SAXParserFactory的实例 */
            SAXParserFactory sf = SAXParserFactory.newInstance();
            /* 从SAXParserFactory实例中获得SAXParser实例 */
            SAXParser sp = sf.newSAXParser();
            /* 获得XMLReader实例 */
            XMLReader reader = sp.getXMLReader();
            /* 创建Handler处理对象 */
            MyContentHandler contentHandler = new MyContentHandler();
            /* 给XMLReader指定用来处理XML的ContentHandler实例 */
            reader.setContentHandler(contentHandler);
            /* 调用XMLReader对象的parse()方法解析XML文档 */
            reader.parse(new InputSource(new ByteArrayInputStream(str.getBytes("UTF-8"))));
            /* 获取解析XML文档后得到的结果对象 */
            t = contentHandler.getContent();
            return t;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return t;
    }

    public abstract void onStartElement(String localName, T t, Attributes atts);

    public abstract void onEndElement(String localName, String text, T t);

    public void onEndDocument() {

    }

    public abstract T createContent();

    private class MyContentHandler extends DefaultHandler {

        /**
         * Obtained from createContent at each startDocument; it is a fresh object only if the
         * subclass makes one.
         */
        public T content;

        /**
         * Holds the text since the most recent start tag and is not cleared at end tags. A
         * parent's end therefore sees its last child's text plus any text after it: for a
         * containing b with text x, then text y, the end of a receives "xy".
         */
        public StringBuilder textBuffer;



        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            content = createContent();
            textBuffer = new StringBuilder(20);
        } // end of startDocument(

        @Override
        public void endDocument() {
            onEndDocument();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
            // With a factory that is not namespace aware, which is the default, localName is
            // empty, so the qualified name is used instead.
            if (localName.length() <= 0) {
                localName = qName;
            }
            onStartElement(localName, content , atts);
            // Cleared after the callback, so text that came before this tag never reaches the end
            // callbacks of this element or its children.
            textBuffer.delete(0, textBuffer.length());
        } // end of startElement()

        @Override
        public void endElement(String uri, String localName, String qName) {
            if (localName.length() <= 0) {
                localName = qName;
            }

            onEndElement(localName, textBuffer.toString(), content);
        } // end of endElement()

        @Override
        public void characters(char[] ch, int start, int length) {
            textBuffer.append(ch, start, length);
        } // end of characters()

        public T getContent() {
            return content;
        } // end of getContent()


    }
}
