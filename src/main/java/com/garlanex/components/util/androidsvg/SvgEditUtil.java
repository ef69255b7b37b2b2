/*
 * Parses SVG input into a DOM, walks every node to group colour-bearing attributes and style-sheet
 * texts under the colour they hold, and writes the edited DOM back to text. Callers change colours
 * by editing the values of the nodes listed for a colour, then saving; those nodes are live parts
 * of the same Document.
 */
package com.garlanex.components.util.androidsvg;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Editing the colours of an SVG as a DOM: parse it, find the nodes that carry each colour (fill,
 * stroke and stop-color attributes, and the first rule of a style sheet), and write it back.
 */
public final class SvgEditUtil {
    /**
     * A hash and 6 to 8 hex digits, so "#ff0000" and "#ff000080" match but three-digit "#f00" and
     * named colours are not collected.
     */
    private static final Pattern COLOR = Pattern.compile("#[0-9A-Fa-f]{6,8}");
    private static final String[] COLOR_ATTRS = {"fill", "stroke", "stop-color"};

    private SvgEditUtil() {
    }

    public static Document domParse(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Names are compared as written in the source, so the style check below matches only an
        // unprefixed style element.
        factory.setNamespaceAware(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(inputStream);
    }

    /**
     * Each colour of the SVG, spelt as in the source ("#rrggbb"), with the nodes whose value holds it: colour
     * attributes, whose whole value is the colour, and style texts (".st0{fill:#...}"), which hold
     * it as their first colour.
     */
    public static Map<String, List<Node>> collectColor(Element root) {
        // Insertion order keeps colours in the order they first appear in the document.
        Map<String, List<Node>> colors = new LinkedHashMap<>();
        collect(root, colors);
        return colors;
    }

    private static void collect(Node node, Map<String, List<Node>> colors) {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            NamedNodeMap attributes = node.getAttributes();
            for (String name : COLOR_ATTRS) {
                Node attr = attributes.getNamedItem(name);
                // The whole trimmed value must be a colour, so values like "none" or "url(#g)" are
                // skipped; keys keep the source case, so "#FF0000" and "#ff0000" are separate
                // entries.
                if (attr != null && COLOR.matcher(attr.getNodeValue().trim()).matches()) {
                    add(colors, attr.getNodeValue().trim(), attr);
                }
            }
        } else if ((node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
                && node.getParentNode() != null && "style".equals(node.getParentNode().getNodeName())) {
            // Only the first colour in a style text is found, so a sheet with several rules is
            // listed under its first colour alone.
            Matcher matcher = COLOR.matcher(node.getNodeValue());
            if (matcher.find()) {
                add(colors, matcher.group(), node);
            }
        }
        // Children are visited after their parent, giving document order.
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            collect(children.item(i), colors);
        }
    }

    private static void add(Map<String, List<Node>> colors, String color, Node node) {
        List<Node> nodes = colors.get(color);
        if (nodes == null) {
            nodes = new ArrayList<>();
            colors.put(color, nodes);
        }
        nodes.add(node);
    }

    public static String saveDomToString(Document document) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // The output starts at the root element, with no XML declaration line.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(document), new StreamResult(writer));
        return writer.toString();
    }
}
