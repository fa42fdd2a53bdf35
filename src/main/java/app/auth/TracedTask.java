package app.auth;

import android.os.Trace;

/**
 * Two roles share the fields. With a section name it wraps component creation in a trace section;
 * with task and argument it backs execute.
 */
public final class TracedTask implements W2.b_2.a_2, d5.e_2 {
   public final Object task;
   public final Object argument;

   public TracedTask(Object task, Object argument) {
      this.task = task;
      this.argument = argument;
   }

   public TracedTask(String sectionName, d5.a_2 component) {
      this.argument = sectionName;
      this.task = component;
   }

   @Override
   public Object create(d5.b_2 container) {
      String sectionName = (String)this.argument;
      d5.a_2 component = (d5.a_2)this.task;
      try {
         Trace.beginSection(sectionName);
         return component.f.create(container);
      } finally {
         Trace.endSection();
      }
   }

   @Override
   public Object execute() {
      ((U2.l_2)this.task).c.f((Iterable)this.argument);
      return null;
   }
}
