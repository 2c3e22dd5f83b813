/*
 * Calendar already implements Serializable, so this type only restates it.
 */
package unnamed;

import java.io.Serializable;
import java.util.Calendar;

abstract class SerializableCalendar extends Calendar implements Serializable {
}
