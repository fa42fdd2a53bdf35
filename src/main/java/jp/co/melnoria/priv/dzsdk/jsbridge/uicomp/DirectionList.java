/*
 * A named ArrayList type for head directions, with no behaviour of its own.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

import java.util.ArrayList;

import camera.direction.HeadDirection;

public final class DirectionList extends ArrayList<HeadDirection> {

}
