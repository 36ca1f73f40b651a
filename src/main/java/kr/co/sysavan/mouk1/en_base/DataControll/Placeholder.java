/*
 * Declares an empty class with no members or behavior.
 */
package kr.co.sysavan.mouk1.en_base.DataControll;

public class Placeholder {
}
