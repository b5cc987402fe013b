/*
 * Gives each int code one shared TypeCode instance through a registry array indexed by value. Each
 * constructor call stores the new instance in VALUES at its value, first growing the array when
 * autoAdd is set; the static constants fill their slots between 0 and 89 while the class
 * initializes. fromValue returns the registered instance for a value, or builds one when none
 * exists.
 */
package unnamed;

public final class TypeCode {

  /* Instance Fields */

  public int value;

  /* Instance Properties */

  public int getValue() { return value; }

  /* Public Static Fields */

  public static final int COUNT = 89;
  /**
   * Declared before the constants so it exists when their constructors run; 90 slots hold values 0
   * to 89 without growing. Slots with no constant, such as 48, 49, 71 to 74 and 84 to 87, stay
   * null until fromValue fills them.
   */
  public static TypeCode[] VALUES = new TypeCode[90];

  /* Public Constants */

  public static final TypeCode CODE_0 = new TypeCode(0);
  public static final TypeCode CODE_1 = new TypeCode(1);
  public static final TypeCode CODE_2 = new TypeCode(2);
  public static final TypeCode CODE_3 = new TypeCode(3);
  public static final TypeCode CODE_4 = new TypeCode(4);
  public static final TypeCode CODE_5 = new TypeCode(5);
  public static final TypeCode CODE_6 = new TypeCode(6);
  public static final TypeCode CODE_7 = new TypeCode(7);
  public static final TypeCode CODE_8 = new TypeCode(8);
  public static final TypeCode CODE_9 = new TypeCode(9);
  public static final TypeCode CODE_10 = new TypeCode(10);
  public static final TypeCode CODE_11 = new TypeCode(11);
  public static final TypeCode CODE_12 = new TypeCode(12);
  public static final TypeCode CODE_13 = new TypeCode(13);
  public static final TypeCode CODE_14 = new TypeCode(14);
  public static final TypeCode CODE_15 = new TypeCode(15);
  public static final TypeCode CODE_16 = new TypeCode(16);
  public static final TypeCode CODE_17 = new TypeCode(17);
  public static final TypeCode CODE_18 = new TypeCode(18);
  public static final TypeCode CODE_19 = new TypeCode(19);
  public static final TypeCode CODE_20 = new TypeCode(20);
  public static final TypeCode CODE_21 = new TypeCode(21);
  public static final TypeCode CODE_22 = new TypeCode(22);
  public static final TypeCode CODE_23 = new TypeCode(23);
  public static final TypeCode CODE_24 = new TypeCode(24);
  public static final TypeCode CODE_25 = new TypeCode(25);
  public static final TypeCode CODE_26 = new TypeCode(26);
  public static final TypeCode CODE_27 = new TypeCode(27);
  public static final TypeCode CODE_28 = new TypeCode(28);
  public static final TypeCode CODE_29 = new TypeCode(29);
  public static final TypeCode CODE_30 = new TypeCode(30);
  public static final TypeCode CODE_31 = new TypeCode(31);
  public static final TypeCode CODE_32 = new TypeCode(32);
  public static final TypeCode CODE_33 = new TypeCode(33);
  public static final TypeCode CODE_34 = new TypeCode(34);
  public static final TypeCode CODE_35 = new TypeCode(35);
  public static final TypeCode CODE_36 = new TypeCode(36);
  public static final TypeCode CODE_37 = new TypeCode(37);
  public static final TypeCode CODE_38 = new TypeCode(38);
  public static final TypeCode CODE_39 = new TypeCode(39);
  public static final TypeCode CODE_40 = new TypeCode(40);
  public static final TypeCode CODE_41 = new TypeCode(41);
  public static final TypeCode CODE_42 = new TypeCode(42);
  public static final TypeCode CODE_43 = new TypeCode(43);
  public static final TypeCode CODE_44 = new TypeCode(44);
  public static final TypeCode CODE_45 = new TypeCode(45);
  public static final TypeCode CODE_46 = new TypeCode(46);
  public static final TypeCode CODE_47 = new TypeCode(47);
  public static final TypeCode CODE_50 = new TypeCode(50);
  public static final TypeCode CODE_51 = new TypeCode(51);
  public static final TypeCode CODE_52 = new TypeCode(52);
  public static final TypeCode CODE_53 = new TypeCode(53);
  public static final TypeCode CODE_54 = new TypeCode(54);
  public static final TypeCode CODE_55 = new TypeCode(55);
  public static final TypeCode CODE_56 = new TypeCode(56);
  public static final TypeCode CODE_57 = new TypeCode(57);
  public static final TypeCode CODE_58 = new TypeCode(58);
  public static final TypeCode CODE_59 = new TypeCode(59);
  public static final TypeCode CODE_60 = new TypeCode(60);
  public static final TypeCode CODE_61 = new TypeCode(61);
  public static final TypeCode CODE_62 = new TypeCode(62);
  public static final TypeCode CODE_63 = new TypeCode(63);
  public static final TypeCode CODE_64 = new TypeCode(64);
  public static final TypeCode CODE_65 = new TypeCode(65);
  public static final TypeCode CODE_66 = new TypeCode(66);
  public static final TypeCode CODE_67 = new TypeCode(67);
  public static final TypeCode CODE_68 = new TypeCode(68);
  public static final TypeCode CODE_69 = new TypeCode(69);
  public static final TypeCode CODE_70 = new TypeCode(70);
  public static final TypeCode CODE_75 = new TypeCode(75);
  public static final TypeCode CODE_76 = new TypeCode(76);
  public static final TypeCode CODE_77 = new TypeCode(77);
  public static final TypeCode CODE_78 = new TypeCode(78);
  public static final TypeCode CODE_79 = new TypeCode(79);
  public static final TypeCode CODE_80 = new TypeCode(80);
  public static final TypeCode CODE_81 = new TypeCode(81);
  public static final TypeCode CODE_82 = new TypeCode(82);
  public static final TypeCode CODE_83 = new TypeCode(83);
  public static final TypeCode CODE_88 = new TypeCode(88);
  public static final TypeCode CODE_89 = new TypeCode(89);

  //==================
  // Public Methods
  //==================

  public TypeCode(int value) {
    // Registers with growth, so a value already in use replaces the earlier instance in VALUES,
    // and fromValue returns the newer one afterwards.
    this(value, true);
  }

  public TypeCode(int value, boolean autoAdd) {
    this.value = value;
    // Example: new TypeCode(100) while VALUES has 90 slots makes it 101 long, copies slots 0 to
    // 89, leaves 90 to 99 null and stores itself at 100.
    if (value >= VALUES.length && autoAdd) {
      TypeCode[] oldValues = VALUES;
      VALUES = new TypeCode[value + 1];
      System.arraycopy(oldValues, 0, VALUES, 0, oldValues.length);
    }
    // Runs even when autoAdd is false, so an in-range value is registered either way; only a value
    // past the end with autoAdd false stays out of the array. A negative value throws
    // ArrayIndexOutOfBoundsException here.
    if (value < VALUES.length) {
      VALUES[value] = this;
    }
  }

  public static TypeCode fromValue(int value) {
    // Values past the end skip the lookup; a negative value throws ArrayIndexOutOfBoundsException
    // on the array read.
    TypeCode result = value > (VALUES.length -1) ? null : VALUES[value];
    if (result == null) {
      // An empty in-range slot, such as 48, gets filled by this call, so later lookups return the
      // same object; a value past the end gets a new unregistered instance on every call, and with
      // no equals override such instances differ under equals.
      result = new TypeCode(value, false);
    }
    return result;
  }

}
