/*
 * Configures an l19 options object through checked setters. Each setter throws op3 with the
 * formatInitialized code once isInitialized reports true, and otherwise forwards to a superclass
 * method. The input/output and copy constructors also pass l19.e0 and 0 to q0; the grid
 * constructor does not. setWindowOptions and setCompact also call p0, with 16384 and 32768
 * respectively.
 */
package unnamed;

public class OptionsBuilder extends l19 {

    public OptionsBuilder(at2 input, ax1 output) {
        super(input, output);
        q0(l19.e0, 0);
    }

    public OptionsBuilder(l19 options) {
        super(options);
        q0(l19.e0, 0);
    }

    public OptionsBuilder(qk0 gridOptions) {
        super(gridOptions);
    }

    public void setWindowOptions(sw0 imageFormat, xv5 arithmeticCoder) throws t09 {
        if (isInitialized()) {
            throw new op3(op3.formatInitialized);
        }
        super.n0(imageFormat, arithmeticCoder);
        super.p0(16384);
    }

    public void applyToTypes(y80 type, b90 mode, sw0 imageFormat) throws t09 {
        if (isInitialized()) {
            throw new op3(op3.formatInitialized);
        }
        // y80.c is expanded into four separate o0 calls, for y80.f, g, d and e, each using the
        // caller's mode and format.
        if (type == y80.c) {
            super.o0(y80.f, mode, imageFormat);
            super.o0(y80.g, mode, imageFormat);
            super.o0(y80.d, mode, imageFormat);
            super.o0(y80.e, mode, imageFormat);
            return;
        }
        // y80.b expands to the same four types but ignores the supplied mode and format, using
        // b90.d and sw0.f instead.
        if (type == y80.b) {
            super.o0(y80.f, b90.d, sw0.f);
            super.o0(y80.g, b90.d, sw0.f);
            super.o0(y80.d, b90.d, sw0.f);
            super.o0(y80.e, b90.d, sw0.f);
            return;
        }
        // Any other type is configured alone with the values given.
        super.o0(type, mode, imageFormat);
    }

    public void setLimit(int limit) throws t09 {
        if (isInitialized()) {
            throw new op3(op3.formatInitialized);
        }
        super.r0(limit);
    }

    public void setCompact(boolean compact) throws t09 {
        if (isInitialized()) {
            throw new op3(op3.formatInitialized);
        }
        super.t0(compact);
        super.p0(32768);
    }

    public void setMode(bo5 mode) throws t09 {
        if (isInitialized()) {
            throw new op3(op3.formatInitialized);
        }
        super.u0(mode);
    }

    public void setStrict(boolean strict) throws t09 {
        if (isInitialized()) {
            throw new op3(op3.formatInitialized);
        }
        super.v0(strict);
    }

    public void setSchema(xd8 schema) throws t09 {
        if (isInitialized()) {
            throw new op3(op3.formatInitialized);
        }
        super.w0(schema);
    }

    public void setDebug(boolean debug) throws t09 {
        if (isInitialized()) {
            throw new op3(op3.formatInitialized);
        }
        super.x0(debug);
    }

    public void setSource(ff cs) throws t09 {
        if (isInitialized()) {
            throw new op3(op3.formatInitialized);
        }
        super.m0(cs);
    }
}
