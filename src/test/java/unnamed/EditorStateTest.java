/*
 * Drives an EditorState that starts with one element of id 1 through the calls the editor makes.
 * An element is placed, then pairs of setPoint press and release calls fix its points. The tests
 * read the result back as getLevelData rows, as element state arrays, or as the bytes that write
 * produces. JUnit builds a new instance for each test method, so every test starts from its own
 * fresh doc.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import org.junit.Test;

public class EditorStateTest {
	private final EditorState doc = new EditorState(1, new Element[] {Element.create((short) 1)}, null);

	/**
	 * A press and then a release at the same point; each call of this sets one point of the
	 * element being placed or moved.
	 */
	private void click(int x, int y) {
		doc.setPoint((short) x, (short) y, true);
		doc.setPoint((short) x, (short) y, false);
	}

	@Test
	public void placedLineAndCircleKeepTheirPoints() {
		doc.place(Element.create((short) 2));
		click(10, 20);
		click(50, 60);
		doc.place(Element.create((short) 3));
		click(100, 100);
		click(130, 140);
		// Once the circle's second point is set, no element is being placed any more.
		assertNull(doc.target);
		short[][] rows = doc.getLevelData();
		assertArrayEquals(new short[] {2, 10, 20, 50, 60}, rows[1]);
		// The radius comes from the second click: from (100, 100) to (130, 140) is dx 30 and dy
		// 40, so 50.
		assertArrayEquals(new short[] {3, 100, 100, 50, 360, 0, 100, 100}, rows[2]);
	}

	@Test
	public void movingBrokenLineStartUpdatesItsLength() {
		Element line = Element.create((short) 4);
		doc.place(line);
		click(0, 0);
		click(300, 0);
		doc.selectHandle(line, 2);
		assertEquals("Move start point", doc.selection.getCurrent().getName());
		click(100, 0);
		assertArrayEquals(new short[] {100, 0, 300, 0}, new short[] {line.getState()[0], line.getState()[1], line.getState()[2], line.getState()[3]});
		// Index 7 follows the moved start: the start moves from 0 to 100 while the end stays at
		// 300, which leaves 200.
		assertEquals(200, line.getState()[7]);
	}

	@Test
	public void brokenLineDrawnLeftOrUpKeepsItsLengthAndPlatforms() {
		Element left = Element.create((short) 4);
		doc.place(left);
		click(530, 0);
		click(0, 0);
		Element up = Element.create((short) 4);
		doc.place(up);
		click(0, 530);
		click(0, 0);
		// Drawn from 530 back to 0, across or down, both lines store the same 260 and 530 as a
		// line drawn forwards would.
		assertArrayEquals(new short[] {260, 530}, new short[] {left.getState()[5], left.getState()[7]});
		assertArrayEquals(new short[] {260, 530}, new short[] {up.getState()[5], up.getState()[7]});
	}

	@Test
	public void linkFollowsItsParent() {
		Element line = Element.create((short) 2);
		doc.place(line);
		click(10, 20);
		click(50, 20);
		Link link = (Link) line.duplicate();
		doc.addElement(link);
		link.setDX((short) 100);
		doc.selectHandle(line, 0);
		click(200, 20);
		// The link keeps its offset from the parent: the parent moves to x 200, and 200 plus the
		// offset of 100 gives 300.
		assertEquals(300, link.getX());
		assertArrayEquals(new short[] {20, 100, 0, -1}, doc.getLevelData()[2]);
	}

	@Test
	public void deletingAnElementDeletesTheLinksToIt() {
		Element line = Element.create((short) 2);
		doc.addElement(line);
		Element link = line.duplicate();
		doc.addElement(link);
		doc.addElement(link.duplicate());
		// Of the four elements, only the one with id 1 remains, because removing the line also
		// removes both elements made from it.
		doc.removeElement(1);
		assertEquals(1, doc.getElements().length);
	}

	@Test
	public void moveAllShiftsEveryElement() {
		doc.place(Element.create((short) 2));
		click(10, 20);
		click(50, 60);
		doc.place(Element.create((short) 10));
		click(0, 0);
		short[][] before = doc.getLevelData();
		Element.translate(doc.getElements(), 5, -7);
		short[][] after = doc.getLevelData();
		assertArrayEquals(new short[] {1, 5, -7}, after[0]);
		// Translating by (5, -7) adds to every x and y: (10, 20) becomes (15, 13) and (50, 60)
		// becomes (55, 53).
		assertArrayEquals(new short[] {2, 15, 13, 55, 53}, after[1]);
		assertEquals(before[2][1] + 5, after[2][1]);
		assertEquals(before[2][2] - 7, after[2][2]);
	}

	@Test
	public void writeKeepsFlagBitSevenAndTheExtras() throws Exception {
		SquareBody body = (SquareBody) Element.create((short) 12);
		body.style = 5;
		TrampolineBody trampoline = (TrampolineBody) Element.create((short) 8);
		TrampolineBody.setElasticity(trampoline, (short) 200);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		body.write(new DataOutputStream(bytes));
		trampoline.write(new DataOutputStream(bytes));
		byte[] b = bytes.toByteArray();
		assertEquals(12, b[0]);
		// Byte 1 has only bit seven set, and it survives the write.
		assertEquals((byte) 128, b[1]);
		assertEquals(1, b[2]);
		// The square body takes bytes 0 to 14, and its style is the last of them.
		assertEquals(5, b[3 + 10 + 1]);
		assertEquals(8, b[15]);
		assertEquals(1, b[16]);
		// The masking reads the unsigned byte, since 200 as a signed byte is -56; the trampoline
		// runs from byte 15 to the end, 29 bytes in all.
		assertEquals(200, b[b.length - 1] & 255);
		assertEquals(17 + 10 + 2, b.length);
	}
}
