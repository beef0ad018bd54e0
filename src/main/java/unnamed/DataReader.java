package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the engine's binary world data: fixed-point values as ints, vectors as two of them.
 * version is the format version of the data (512..1792), which decides the optional fields.
 */
public final class DataReader {
	private final DataInputStream in;
	public int version;

	public DataReader(DataInputStream in, int version) {
		this.in = in;
		this.version = version;
	}

	/** The format version. */
	public int readTag() {
		return version;
	}

	public int readByte() {
		try {
			return in.readByte();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public int readInt() {
		try {
			return in.readInt();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public int readCount() {
		return readInt();
	}

	public int readFixed() {
		return readInt();
	}

	public Vec2 readVec() {
		return new Vec2(readFixed(), readFixed());
	}

	public String readString() {
		try {
			return in.readUTF();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}
}
