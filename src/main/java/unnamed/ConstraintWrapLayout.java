/*
 * Overrides two hooks of kj8: g runs the inherited g and then links the first element of A1 to
 * each side of this object, and v2 builds a wanted size from that element plus s2, t2, u2 and r2,
 * then resolves it against the Android MeasureSpec modes before handing it to A2, c2, y1 and z2.
 */
package unnamed;

import android.view.View.MeasureSpec;

public class ConstraintWrapLayout extends kj8{

    @Override
    public void g(b14 system, boolean ty)
    {
        super.g(system, ty);
        int N = B1;
        // When B1 is zero, A1 is never indexed.
        if (N > 0)
        {
            t51 c = A1[0];
            c.S0();
            c.j(q51.b.LEFT, this, q51.b.LEFT);
            c.j(q51.b.RIGHT, this, q51.b.RIGHT);
            c.j(q51.b.TOP, this, q51.b.TOP);
            c.j(q51.b.BOTTOM, this, q51.b.BOTTOM);
        }
    }
    @Override
    public void v2(int widthMode, int widthSize, int heightMode, int heightSize)
    {
        int paddingWidth = s2() + t2();
        int paddingHeight = u2() + r2();

        int immW = paddingWidth + 0;
        int immH = paddingHeight + 0;
        int count = B1;
        if (count > 0)
        {
            immW = immW + A1[0].m0();
            immH = immH + A1[0].D();
        }

        // Q() and P() act as floors: with immW at 120 and Q() at 150, immW becomes 150.
        immW = Math.max(Q(), immW);
        immH = Math.max(P(), immH);

        // EXACTLY keeps the given size. AT_MOST caps the computed size by it, so immW 120 against
        // 500 gives 120. UNSPECIFIED takes the computed size, and any other mode value gives 0;
        // height follows the same cases.
        if (widthMode == MeasureSpec.EXACTLY)
        {
            //fix width
        }
        else if (widthMode == MeasureSpec.AT_MOST)
        {
            //AT_MOST
            widthSize = Math.min(immW, widthSize);
        }
        else if (widthMode == MeasureSpec.UNSPECIFIED)
        {
            widthSize = immW;
        }
        else
        {

            widthSize = 0;
        }
        if (heightMode == MeasureSpec.EXACTLY)
        {
            //fix height
        }
        else if (heightMode == MeasureSpec.AT_MOST)
        {
            //AT_MOST
            heightSize = Math.min(immH, heightSize);
        }
        else if (heightMode == MeasureSpec.UNSPECIFIED)
        {
            heightSize = immH;
        }
        else
        {

            heightSize = 0;
        }

        A2(widthSize, heightSize);
        c2(widthSize);
        y1(heightSize);
        // z2 is given the same B1 test that decided whether A1[0] was used above.
        z2(count > 0);
    }
}
