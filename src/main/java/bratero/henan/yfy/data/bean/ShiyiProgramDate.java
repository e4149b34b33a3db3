/*
 * Holds one program entry's times, name and ids as public fields, with a toString for readable
 * output.
 */
package bratero.henan.yfy.data.bean;

public class ShiyiProgramDate {
    public String start_time;
    public String end_date_time;
    public String program_name;
    public int id;
    public String start_date_time;
    public String channel_id;

    @Override
    public String toString() {
        // Every String field is wrapped in single quotes and id is not. A null field prints as the
        // word null, so an unset start_time shows as start_time='null'.
        return "ShiyiProgramDate{" +
                "start_time='" + start_time + '\'' +
                ", end_date_time='" + end_date_time + '\'' +
                ", program_name='" + program_name + '\'' +
                ", id=" + id +
                ", start_date_time='" + start_date_time + '\'' +
                ", channel_id='" + channel_id + '\'' +
                '}';
    }
}
