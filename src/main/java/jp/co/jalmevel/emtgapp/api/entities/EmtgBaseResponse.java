/*
 * Parent of the response entities, adding one boolean, mMyCached, which starts false and changes
 * only through its generated setter.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class EmtgBaseResponse {
    private boolean mMyCached;
}
