/*
 * A concrete grid cell whose constructors all defer to AbstractGrid. resized returns a new cell at
 * the given row and column, built from this one, and setValue simply calls the parent.
 */
package unnamed;

public class MatrixCell extends AbstractGrid implements Sizable, GridLike {
    public MatrixCell(int row, int column, double value) {
        super(row, column, value);
    }

    public MatrixCell(int row, int column, double value, GridOptions options) {
        super(row, column, value, options);
    }

    public MatrixCell(GridLike cellLike) {
        super(cellLike);
    }

    public MatrixCell(int row, int column, MatrixCell cellLike) {
        super(row, column, cellLike);
    }

    @Override
    public Sizable resized(int row, int column) {
        return new MatrixCell(row, column, this);
    }

    @Override
    public void setValue(double value) {
        super.setValue(value);
    }
}
