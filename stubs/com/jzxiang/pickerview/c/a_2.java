// Stand-in for the time picker library's obfuscated Type enum (com.jzxiang.pickerview.c.a_2):
// ALL picks year, month, day, hour and minute.
package com.jzxiang.pickerview.c;

public enum a_2 {
    ALL
}
