package unnamed;

import com.xs.cross.telsato.bean.other.area.CountryBean;

import java.util.Comparator;

/**
 * Sorts "#" entries first and "@" entries last, and everything else by natural string order.
 * getLetters must not return null.
 */
public class CountryLettersComparator implements Comparator<CountryBean> {

    @Override
    public int compare(CountryBean o1, CountryBean o2) {
        if (o1.getLetters().equals(o2.getLetters())) {
            // Same letters, so neither is sorted before the other.
            return 0;
        } else if (o1.getLetters().equals("@") || o2.getLetters().equals("#")) {
            // If o1 is "@" or o2 is "#", sort o1 after o2.
            return 1;
        } else if (o1.getLetters().equals("#") || o2.getLetters().equals("@")) {
            // If o1 is "#" or o2 is "@", sort o1 before o2.
            return -1;
        } else {
            // Otherwise, compare based on string order.
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }
}
