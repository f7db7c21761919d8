/* Stand-in for the GDT ad SDK (com.qq.e.*), which is not part of this project. */
package com.qq.e.comm.constants;

public class LoadAdParams {
}
