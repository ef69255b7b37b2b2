/*
 * Builds an android Path from SVG path data, given either as raw path commands or as SVG markup.
 * Markup is parsed with a DOM parser, and the d attribute of the first path element is taken; raw
 * commands go straight to SVGParser.doPath.
 */
package com.garlanex.components.postereditor.utils;

import android.graphics.Path;

import com.garlanex.components.util.svg.SVGParser;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 给出StringPath生成Path
 */
public class Svg2Path {

    /**
     * 解析svg片段path--> Path
     *
     * @param src svg片段path或者svg
     * @return Path
     */
    public static Path parse(String src) {
        String path = src;
        // Any '<' is taken to mean markup, while input such as "M0 0L10 10" is passed on
        // unchanged.
        if (src.indexOf('<') >= 0) {
            // This yields null when there is no path element or parsing fails, and that null is
            // what reaches doPath.
            path = findPathFromSvg(src);
        }
        return SVGParser.doPath(path);
    }

    private static String findPathFromSvg(String src) {
        String result = null;
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Keep external entities and DTDs from being loaded; parsers that don't know a feature just skip it
        String[][] xmlFeatures = {
                {"http://xml.org/sax/features/external-general-entities", "false"},
                {"http://xml.org/sax/features/external-parameter-entities", "false"},
                {"http://apache.org/xml/features/nonvalidating/load-external-dtd", "false"},
        };
        // Each feature is set on its own, so one the parser rejects does not stop the others from
        // being applied.
        for (String[] feature : xmlFeatures) {
            try {
                documentBuilderFactory.setFeature(feature[0], Boolean.parseBoolean(feature[1]));
            } catch (ParserConfigurationException ignored) {
            }
        }
        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(new InputSource(new StringReader(src)));
            // Matches come back in document order, so the first path wins even when it sits inside
            // nested groups.
            NodeList nodeList = document.getElementsByTagName("path");
            if (nodeList.getLength() == 0) {
                return null;
            }
            Node node = nodeList.item(0);
            // Nodes from getElementsByTagName are elements, so the ELEMENT_NODE branch is the one
            // taken.
            switch (node.getNodeType()) {
                case Node.ELEMENT_NODE:
                    Element element = (Element) node;
                    // A path element without d gives an empty string here, not null.
                    result = element.getAttribute("d");
                    break;
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


}
