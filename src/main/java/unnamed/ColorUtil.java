package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;

/** Static helpers shared across the program. */
public final class ColorUtil {
	/** Mirror of EndPoint.larger: the point that is not the greater one. */
	public static short[] smaller(short[] p, short[] q) {
		return EndPoint.larger(p, q) == p ? q : p;
	}

	/** The parts of s between the separators. */
	public static String[] split(String s, String separator) {
		java.util.Vector parts = new java.util.Vector();
		int start = 0, end;
		while ((end = s.indexOf(separator, start)) >= 0) {
			parts.addElement(s.substring(start, end));
			start = end + separator.length();
		}
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * A document: its elements one after another as Element.write writes them, to the end of the
	 * data. EditorState.getLevelData must have set each link's parent row offset first.
	 */
	public static byte[] toBytes(Element[] elements) throws IOException {
		ByteArrayOutputStream bytes=new ByteArrayOutputStream();
		DataOutputStream out=new DataOutputStream(bytes);
		for (int i=0; i<elements.length; i++) {
			elements[i].write(out);
		}
		return bytes.toByteArray();
	}

	/**
	 * Reads what toBytes wrote: unset optional values keep the element's defaults, and each link
	 * gets back its parent from its row offset. No data gives null.
	 */
	public static Element[] parse(byte[] data) {
		if (data==null||data.length==0) return null;
		DataInputStream in=new DataInputStream(new ByteArrayInputStream(data));
		Vector read=new Vector();
		try {
			for (int id=in.read(); id>0; id=in.read()) {
				int flags=in.readUnsignedByte();
				if (flags>127) flags=flags&127|in.readUnsignedByte()<<7;
				Element element=Element.create((short) id);
				short[] state=element.getState();
				int count=ElementSizes.valueCounts[id];
				for (int i=0; i<state.length; i++) {
					if (i<count||(flags>>(i-count)&1)!=0) state[i]=in.readShort();
				}
				read.addElement(element.setState(state));
			}
		} catch (IOException ex) {
			AppUtil.logException(ex);
			return null;
		}
		Element[] elements=new Element[read.size()];
		read.copyInto(elements);
		for (int i=0; i<elements.length; i++) {
			if (elements[i] instanceof Link) {
				int parent=i+((Link) elements[i]).flip;
				if (parent>=0&&parent<elements.length) ((Link) elements[i]).setParent(elements[parent]);
			}
		}
		return elements;
	}

	/** Reads a document from a file:/// URL or a resource:/// one in the application's jar. */
	public static Element[] loadElements(String path) {
		try {
			InputStream in=path.startsWith("resource://")
				? ColorUtil.class.getResourceAsStream(path.substring(11))
				: Connector.openInputStream(path);
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			byte[] buffer=new byte[1024];
			for (int n=in.read(buffer); n>0; n=in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return parse(bytes.toByteArray());
		} catch (IOException ex) {
			AppUtil.logException(ex);
			return null;
		}
	}

	/** How many of the resources prefix+"1"+suffix, prefix+"2"+suffix, ... there are. */
	public static int countResources(String prefix, String suffix) {
		int n=0;
		while (ColorUtil.class.getResourceAsStream(prefix+(n+1)+suffix)!=null) {
			n++;
		}
		return n;
	}
}
