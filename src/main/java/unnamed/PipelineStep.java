/*
 * Builder step bound to a ChainConstraints host and its listener. It collects extra objects and
 * holds a PipelineResult that callers set through setResult. getOutput returns that result, and
 * apply does nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public class PipelineStep extends AbstractBuilder implements Applicable {

    public final ChainConstraints host;
    public final ChainConstraints.HostListener hostListener;
    public PipelineResult result;

    public ArrayList<Object> extras = new ArrayList<>();

    public PipelineStep(ChainConstraints host, ChainConstraints.HostListener hostListener) {
        super(host);
        this.host = host;
        this.hostListener = hostListener;
    }

    /**
     * Objects are appended in argument order to the one list kept for the step's lifetime.
     */
    public PipelineStep addExtras(Object... objects) {
        Collections.addAll(extras, objects);
        return this;
    }

    public PipelineResult getResult() {
        return result;
    }

    public ChainConstraints.HostListener getHostListener() {
        return hostListener;
    }

    public void setResult(PipelineResult result) {
        this.result = result;
    }

    @Override
    public void apply() {
    }

    @Override
    public ConstraintWidget getOutput() {
        // Returns null until setResult has been called.
        return getResult();
    }
}
