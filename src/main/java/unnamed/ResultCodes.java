/*
 * Holds ten integer result codes as constants, each named after its own value.
 */
package unnamed;

public interface ResultCodes {

    int CODE_NEG_134 = -134;
    int CODE_NEG_122 = -122;
    int CODE_127 = 127;
    int CODE_111 = 111;
    int CODE_101 = 101;

    int CODE_100 = 100;
    int CODE_200 = 200;
    int CODE_243 = 243;
    int CODE_135= 135;
    int CODE_133 = 133;

}
