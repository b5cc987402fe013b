/*
 * Abstract pipeline of steps: of wraps the given steps in a StepPipeline, while empty returns
 * null.
 */
package unnamed;

public abstract class Pipeline {
    public static Pipeline empty(){
        return null;
    }

    public static Pipeline of(PipelineStep... steps){
        return new StepPipeline(steps);
    }

    public abstract Pipeline offset(int offset);

    public abstract Pipeline limit(int size);

    public abstract Pipeline compact();

}
