/*
 * Subclasses OptionsBuilder and forwards each overridden setter unchanged to the superclass. It
 * adds two shortcuts: one stores header options at the default window position, and the other
 * applies types with the default header. Constructors fill any omitted font spec or writer config
 * from shared defaults before delegating.
 */
package unnamed;

public class DelegatingWriter extends OptionsBuilder {
    public DelegatingWriter() {
        // With no arguments, the base font spec from ArchiveStore and the default writer config
        // are both used. Each one-argument constructor below fills only its missing half the same
        // way.
        this(ArchiveStore.BASE_OPTIONS, WriterDefaults.DEFAULT_CONFIG);
    }

    public DelegatingWriter(FontSpec fontSpec) {
        this(fontSpec, WriterDefaults.DEFAULT_CONFIG);
    }

    public DelegatingWriter(WriterConfig config) {
        this(ArchiveStore.BASE_OPTIONS, config);
    }

    public DelegatingWriter(FontSpec fontSpec, WriterConfig config) {
        super(fontSpec, config);
    }

    public DelegatingWriter(GridOptions gridOptions) {
        super(gridOptions);
    }

    @Override
    public void setWindowOptions(final WindowOptions windowOpts, final WindowPosition position) throws OptionsException {
        super.setWindowOptions(windowOpts, position);
    }

    @Override
    public void applyToTypes(final BaseHolder receiver, final TypeBinder typeBinder, final WindowOptions docHeaderOpts) throws OptionsException {
        super.applyToTypes(receiver, typeBinder, docHeaderOpts);
    }

    @Override
    public void setLimit(final int limit) throws OptionsException {
        super.setLimit(limit);
    }

    @Override
    public void setCompact(final boolean enable) throws OptionsException {
        super.setCompact(enable);
    }

    @Override
    public void setMode(final WriterMode mode) throws OptionsException {
        super.setMode(mode);
    }

    @Override
    public void setStrict(final boolean enable) throws OptionsException {
        super.setStrict(enable);
    }

    @Override
    public void setSchema(final WriterSchema schema) throws OptionsException {
        super.setSchema(schema);
    }

    @Override
    public void setDebug(final boolean enable) throws OptionsException {
        super.setDebug(enable);
    }

    public void setDefaultHeader(final WindowOptions docHeaderOpts) throws OptionsException {
        // Goes through this.setWindowOptions, so a further subclass's override of it also runs
        // here.
        this.setWindowOptions(docHeaderOpts, WindowPosition.DEFAULT);
    }

    public void writeDefault(final BaseHolder receiver, final TypeBinder typeBinder) throws OptionsException {
        // Calls super directly, so any override of applyToTypes in a further subclass is bypassed,
        // and it always passes the default header options.
        super.applyToTypes(receiver, typeBinder, WindowOptions.DEFAULT_HEADER);
    }

    @Override
    public void setSource(final InputSource source) throws OptionsException {
        super.setSource(source);
    }
}
