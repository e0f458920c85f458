/*
 * Holds static int settings; none are final, so any caller can reassign them.
 */
package com.velriria.money.constants;

public class Constants {

    public static int CIRCLE_IMAGE_SIZE = 3;

    public static int PUBLISHTASK = 1;//表示发布任务传入1
    public static int DOTASK = 2;//表示做任务传入2
}
