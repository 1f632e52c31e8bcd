// Stand-in for the time picker library's obfuscated OnDateSetListener
// (com.jzxiang.pickerview.d.a_2): called with the chosen time when "sure" is pressed.
package com.jzxiang.pickerview.d;

import com.jzxiang.pickerview.b_2;

public interface a_2 {
    void a(b_2 dialog, long millis);
}
