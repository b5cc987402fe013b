/*
 * Holds a PNG palette as packed RGB ints and converts it to and from a byte line. parseLine sizes
 * the palette through setNumEntries and unpacks 3 bytes per entry, and createLine packs them back
 * the same way.
 */
package unnamed;

/**
 * PLTE chunk
 */
public class PalettePngChunk extends PngChunk {
	public final static String ID = "PLTE";

	public int[] palette; // each element is r * 65536 + g * 256 + b
	public int numEntries = 0;

	public PalettePngChunk(PngChunkInfo chunkInfo) {
		super(ID, chunkInfo);
	}

	// iterate rgb
	@Override
	public ImageLine createLine() {

		// Each entry becomes 3 bytes in r, g, b order; the byte cast keeps only the low 8 bits of
		// each channel.
		int[] rgb = new int[3];
		int nsamples = numEntries * 3;
		ImageLine line = createEmptyLine(nsamples, true);
		for (int i = 0, cont = 0; i < numEntries; i++) {
			getEntryRgb(i, rgb, 0);
			line.data[cont++] = (byte) rgb[0];
			line.data[cont++] = (byte) rgb[1];
			line.data[cont++] = (byte) rgb[2];
		}
		return line;
	}

	@Override
	public void parseLine(ImageLine line) {
		// Bytes are grouped in threes, so a length of 10 gives 3 entries and the last byte is
		// ignored. Lengths under 3 give 0 entries, which setNumEntries rejects.
		setNumEntries(line.len / 3);
		for (int i = 0, cont = 0; i < numEntries; i++) {
			// The & 0xFF masks read each byte as 0..255 instead of a signed value.
			setEntry(i, line.data[cont++] & 0xFF, line.data[cont++] & 0xFF,
					line.data[cont++] & 0xFF);
		}
	}

	public void getEntryRgb(int n, int rgb[], int offset) {
		int v = palette[n];
		// Unpacks the layout that setEntry writes; for example, 66051 gives r=1, g=2, b=3.
		rgb[offset] = (v & 0xff0000) >> 16;
		rgb[offset + 1] = (v & 0x00ff00) >> 8;
		rgb[offset + 2] = (v & 0x0000ff);
	}

	@Override
	public AbstractChunk.ChunkOrder getChunkOrder() {
		return AbstractChunk.ChunkOrder.NA;
	}

	/** each element is r * 65536 + g * 256 + b */
	public int getEntry(int n) {
		return palette[n];
	}

	public void getRgb(int n, int[] rgb) {
		getEntryRgb(n, rgb, 0);
	}

	public int getNumEntries() {
		return numEntries;
	}

	public int getBitDepth() {
		// Picks the smallest depth that can index all entries; for example, 3 entries need 2 bits
		// and 17 need 8.
		if (numEntries <= 2)
			return 1;
		if (numEntries <= 4)
			return 2;
		if (numEntries <= 16)
			return 4;
		return 8;
	}

	public void setEntry(int n, int r, int g, int b) {
		// Assumes each channel is 0..255; larger values would spill into the neighbouring
		// channel's bits.
		palette[n] = (r << 16) | (g << 8) | b;
	}

	public void setNumEntries(int i) {
		numEntries = i;
		// The count is stored before it is checked, so it stays set even when the exception is
		// thrown. The array is reallocated only when its length differs, which discards the old
		// entries.
		if (numEntries < 1 || numEntries > 256)
			throw new PngRuntimeException("invalid pallette - nentries="
					+ numEntries);
		if (palette == null || palette.length != i)
			palette = new int[i];
	}
}
